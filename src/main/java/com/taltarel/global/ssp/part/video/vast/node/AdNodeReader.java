/*
 * Parses one VAST ad element into a VastAd. read first writes the top-level texts, then walks
 * every Creative's Linear block. Tracking URLs, click trackings and offset trackers go into local
 * collections that are handed to the ad only after the loop. The landing URL and media file are
 * set directly as they are met. The private helpers see only direct children, and each takes a
 * null parent as empty, so absent elements pass through without checks.
 */
package com.taltarel.global.ssp.part.video.vast.node;

import com.taltarel.global.ssp.part.video.vast.model.MediaFile;
import com.taltarel.global.ssp.part.video.vast.model.PercentTracker;
import com.taltarel.global.ssp.part.video.vast.model.TimedTracker;
import com.taltarel.global.ssp.part.video.vast.model.VastAd;
import com.taltarel.global.ssp.part.video.vast.util.XmlNodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Fills a VastAd from an InLine or Wrapper element through the ad's own setters and add methods.
 * A Tracking with an offset becomes a PercentTracker ("25%" gives 25) or a TimedTracker
 * ("HH:MM:SS" or "HH:MM:SS.mmm", in milliseconds) holding its URL; one without goes to the list of
 * its event name. Missing elements leave their fields as VastAd's defaults.
 */
final class AdNodeReader {

    private AdNodeReader() { }

    /**
     * Runs from the InLine and Wrapper constructors. A malformed offset, width or height throws a
     * NumberFormatException out of here and leaves the ad partly filled.
     */
    static void read(VastAd ad, Node node) {
        ad.setAdSystem(text(XmlNodes.findChild(node, "AdSystem")));
        ad.setAdTitle(text(XmlNodes.findChild(node, "AdTitle")));
        ad.addImpressionUrls(texts(node, "Impression"));
        ad.addErrorUrls(texts(node, "Error"));

        Map<String, List<String>> events = new HashMap<>();
        List<TimedTracker> timeOffsets = new ArrayList<>();
        List<PercentTracker> percentOffsets = new ArrayList<>();
        List<String> clickUrls = new ArrayList<>();
        for (Node creative : children(XmlNodes.findChild(node, "Creatives"), "Creative")) {
            // A Creative without a Linear gives null here, and every later lookup in this
            // iteration turns that null into empty lists or null, so that creative adds nothing.
            Node linear = XmlNodes.findChild(creative, "Linear");
            for (Node tracking : children(XmlNodes.findChild(linear, "TrackingEvents"), "Tracking")) {
                String url = text(tracking);
                // getAttribute returns an empty string for a missing attribute, so a Tracking with
                // no offset takes the event branch below.
                String offset = ((Element) tracking).getAttribute("offset");
                if (offset.endsWith("%")) {
                    percentOffsets.add(new PercentTracker(Float.parseFloat(offset.substring(0, offset.length() - 1)), url));
                } else if (!offset.isEmpty()) {
                    timeOffsets.add(new TimedTracker(millis(offset), url));
                } else {
                    // A Tracking with neither offset nor event lands under the empty key, which no
                    // lookup below reads.
                    events.computeIfAbsent(((Element) tracking).getAttribute("event"), k -> new ArrayList<>()).add(url);
                }
            }
            Node videoClicks = XmlNodes.findChild(linear, "VideoClicks");
            Node clickThrough = XmlNodes.findChild(videoClicks, "ClickThrough");
            // Each creative with a ClickThrough overwrites the previous one, so the last one in
            // document order wins.
            if (clickThrough != null) {
                ad.setLandingUrl(text(clickThrough));
            }
            clickUrls.addAll(texts(videoClicks, "ClickTracking"));
            Node media = XmlNodes.findChild(XmlNodes.findChild(linear, "MediaFiles"), "MediaFile");
            // Only the first MediaFile of a Linear is read, and once media info is set, the files
            // of later creatives are skipped.
            if (media != null && ad.getMediaInfo() == null) {
                MediaFile mediaFile = new MediaFile();
                mediaFile.setUrl(text(media));
                mediaFile.setType(((Element) media).getAttribute("type"));
                mediaFile.setWidth(Integer.parseInt(((Element) media).getAttribute("width")));
                mediaFile.setHeight(Integer.parseInt(((Element) media).getAttribute("height")));
                ad.setMediaInfo(mediaFile);
            }
        }
        // The URLs of one event from all creatives arrive together, in document order; an event
        // never seen gives null here.
        ad.addStartUrls(events.get("start"));
        ad.addFirstQuartileUrls(events.get("firstQuartile"));
        ad.addMidpointUrls(events.get("midpoint"));
        ad.addEndUrls(events.get("complete"));
        ad.addPauseUrls(events.get("pause"));
        ad.setMuteUrls(events.get("mute"));
        ad.setUnmuteUrls(events.get("unmute"));
        ad.addClickUrls(clickUrls);
        ad.addTimeOffsets(timeOffsets);
        ad.addPercentOffsets(percentOffsets);
    }

    static String text(Node node) {
        return node == null ? null : node.getTextContent().trim();
    }

    private static List<String> texts(Node parent, String name) {
        List<String> texts = new ArrayList<>();
        for (Node child : children(parent, name)) {
            texts.add(text(child));
        }
        return texts;
    }

    private static List<Node> children(Node parent, String name) {
        List<Node> children = new ArrayList<>();
        // Looks only at direct children that are element nodes, matched by exact node name, in
        // document order.
        for (Node child = parent == null ? null : parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
                children.add(child);
            }
        }
        return children;
    }

    private static long millis(String offset) {
        String[] parts = offset.split(":");
        // For example, "01:02:03.5" gives 3600 + 120 + 3.5 = 3723.5 s, which rounds to 3723500 ms;
        // an offset with fewer than three fields throws ArrayIndexOutOfBoundsException.
        double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
        return Math.round(seconds * 1000);
    }
}
