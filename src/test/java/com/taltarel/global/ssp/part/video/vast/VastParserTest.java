/*
 * Checks that VastParser turns VAST 3.0 XML into ad objects. Each case wraps an ad fragment in a
 * VAST document with one Ad, confirms hasAd(), runs parseAd(), then reads either getInLine() or
 * getWrapper(), and the other one stays null. The InLine and Wrapper results are both checked as a
 * VastAd by one shared tracker assertion. The last case reuses one parser for several parse()
 * calls, which shows that each parse replaces the previous ad and error state.
 */
package com.taltarel.global.ssp.part.video.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltarel.global.ssp.part.video.vast.model.MediaFile;
import com.taltarel.global.ssp.part.video.vast.model.VastAd;
import com.taltarel.global.ssp.part.video.vast.node.InLine;
import com.taltarel.global.ssp.part.video.vast.node.Wrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    /**
     * Shared tracking block that stops after an opening VideoClicks tag, so each caller must add
     * its own click elements and close VideoClicks, Linear, Creative and Creatives itself. The two
     * progress events cover the two offset forms, a clock time and a percentage.
     */
    private static final String TRACKING = "<Creatives><Creative><Linear><TrackingEvents>"
            + "<Tracking event=\"start\">http://t/start</Tracking>"
            + "<Tracking event=\"firstQuartile\">http://t/q1</Tracking>"
            + "<Tracking event=\"midpoint\">http://t/mid</Tracking>"
            + "<Tracking event=\"complete\">http://t/end</Tracking>"
            + "<Tracking event=\"pause\">http://t/pause</Tracking>"
            + "<Tracking event=\"mute\">http://t/mute</Tracking>"
            + "<Tracking event=\"unmute\">http://t/unmute</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:01:05.250\">http://t/time</Tracking>"
            + "<Tracking event=\"progress\" offset=\"25%\">http://t/pct</Tracking>"
            + "</TrackingEvents><VideoClicks>";

    /**
     * The order parse(), then hasAd(), then parseAd() is what each test needs before it reads
     * getInLine() or getWrapper(). The fragment is placed inside an XML declaration, a VAST 3.0
     * root and an Ad with id 1.
     */
    private static VastParser parse(String ad) {
        VastParser parser = new VastParser();
        parser.parse("<?xml version=\"1.0\"?>\n<VAST version=\"3.0\"><Ad id=\"1\">" + ad + "</Ad></VAST>");
        assertTrue(parser.hasAd());
        parser.parseAd();
        return parser;
    }

    /**
     * Takes a VastAd so the same nine single-URL checks work for both InLine and Wrapper results,
     * including the click URL from ClickTracking.
     */
    private static void assertTrackers(VastAd ad) {
        assertEquals(List.of("http://t/imp"), ad.getImpressionUrls());
        assertEquals(List.of("http://t/start"), ad.getStartUrls());
        assertEquals(List.of("http://t/q1"), ad.getFirstQuartileUrls());
        assertEquals(List.of("http://t/mid"), ad.getMidpointUrls());
        assertEquals(List.of("http://t/end"), ad.getEndUrls());
        assertEquals(List.of("http://t/pause"), ad.getPauseUrls());
        assertEquals(List.of("http://t/mute"), ad.getMuteUrls());
        assertEquals(List.of("http://t/unmute"), ad.getUnmuteUrls());
        assertEquals(List.of("http://t/click"), ad.getClickUrls());
    }

    @Test
    public void parsesInLine() {
        VastParser parser = parse("<InLine><AdSystem>Sys</AdSystem><AdTitle>Title</AdTitle>"
                + "<Impression><![CDATA[ http://t/imp ]]></Impression><Error>http://t/err</Error>" + TRACKING
                + "<ClickThrough>http://landing</ClickThrough><ClickTracking>http://t/click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "http://media/v.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine>");
        InLine ad = parser.getInLine();
        assertNull(parser.getWrapper());
        assertEquals("Sys", ad.getAdSystem());
        assertEquals("Title", ad.getAdTitle());
        assertEquals(List.of("http://t/err"), ad.getErrorUrls());
        assertTrackers(ad);
        assertEquals("http://landing", ad.getLandingUrl());
        MediaFile media = ad.getMediaInfo();
        assertEquals("http://media/v.mp4", media.getUrl());
        assertEquals("video/mp4", media.getType());
        assertEquals(640, media.getWidth());
        assertEquals(360, media.getHeight());
    }

    @Test
    public void parsesWrapper() {
        VastParser parser = parse("<Wrapper><AdSystem>Sys</AdSystem><VASTAdTagURI>http://next/vast.xml</VASTAdTagURI>"
                + "<Impression>http://t/imp</Impression>" + TRACKING
                + "<ClickTracking>http://t/click</ClickTracking></VideoClicks></Linear></Creative></Creatives></Wrapper>");
        Wrapper wrapper = parser.getWrapper();
        assertNull(parser.getInLine());
        assertEquals("http://next/vast.xml", wrapper.getVASTAdTagURI());
        assertTrackers(wrapper);
    }

    @Test
    public void offsetRulesNoAdErrorAndMalformed() {
        VastParser parser = parse("<InLine>" + TRACKING + "</VideoClicks></Linear></Creative></Creatives></InLine>");
        InLine ad = parser.getInLine();
        // The clock offset becomes milliseconds: 00:01:05.250 is 60000 + 5000 + 250 = 65250. A
        // percent offset such as "25%" becomes the float 25.
        assertEquals(65250, ad.getTimeOffsets().get(0).getOffset());
        assertEquals("http://t/time", ad.getTimeOffsets().get(0).getEvent());
        assertEquals(25f, ad.getPercentOffsets().get(0).getPercent(), 0f);
        assertEquals("http://t/pct", ad.getPercentOffsets().get(0).getEvent());

        // An Ad or InLine element left unclosed gives no ad rather than a partial one.
        parser.parse("<VAST><Ad><InLine></Ad>");
        assertFalse(parser.hasAd());
        // A VAST document with only an Error element has no ad. The CDATA error URL is still
        // exposed, query string included.
        parser.parse("<VAST version=\"3.0\"><Error><![CDATA[http://t/noad?code=303]]></Error></VAST>");
        assertFalse(parser.hasAd());
        assertEquals("http://t/noad?code=303", parser.getError());
        // Parsing a document with no Error element again makes getError() return null, so the
        // error from the earlier parse does not carry over.
        parser.parse("<VAST version=\"3.0\"></VAST>");
        assertNull(parser.getError());
    }
}
