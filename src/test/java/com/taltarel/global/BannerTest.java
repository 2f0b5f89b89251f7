/*
 * Checks OAMBanner loading, display, click, periodic refresh, pause and stop against the server
 * under stubs/ad-server. Native graphics mode is on so decoded bitmaps have real pixel sizes. Each
 * listener callback is recorded in events, and helpers read the banner's inner container and its
 * image view. Refresh timing is driven with idleFor on the main looper, so periods can be checked
 * to the millisecond.
 */
package com.taltarel.global;

import static com.taltarel.global.AdTestSupport.initSdk;
import static com.taltarel.global.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.taltarel.global.listener.IOAMBannerEventListener;
import com.taltarel.global.ssp.AdSize;
import com.taltarel.global.ssp.BannerAnimType;
import com.taltarel.global.ssp.SSPErrorCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Converts AdSize dp values into the pixel layout sizes the banner sets.
     */
    private final float dp = activity.getResources().getDisplayMetrics().density;

    @After
    public void tearDown() {
        TaltaRel.unInit();
    }

    private OAMBanner listen(OAMBanner banner) {
        return banner.setEventListener(new IOAMBannerEventListener() {
            public void onClicked() { events.add("clicked"); }
            public void onLoadFailed(OAMError error) { events.add("loadFailed " + error.getCode()); }
            public void onLoaded() { events.add("loaded"); }
        });
    }

    /**
     * The banner holds its content in one child ViewGroup; the image and the background colour are
     * found there.
     */
    private static ViewGroup inner(OAMBanner banner) {
        return (ViewGroup) banner.getChildAt(0);
    }

    private void assertImage(OAMBanner banner, AdSize size) {
        ImageView image = (ImageView) inner(banner).getChildAt(0);
        // Expected size is dp times density, rounded; for example 320x50 at density 2.0 gives 640
        // by 100 pixels.
        assertEquals(Math.round(size.width * dp), image.getLayoutParams().width);
        assertEquals(Math.round(size.height * dp), image.getLayoutParams().height);
        // The image decoded from the server's ad is 32 pixels wide, which proves the bitmap was
        // really loaded.
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerLoadsShowsAndOpensTheLandingOnTap() {
        initSdk(activity);
        OAMBanner banner = listen(new OAMBanner(activity, Gravity.BOTTOM, "banner", OAMBanner.Size.BANNER_320x50, OAMBanner.AnimType.FADE_IN)).load();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertTrue(banner.isLoaded());
        assertEquals(View.VISIBLE, inner(banner).getVisibility());
        assertImage(banner, AdSize.BANNER_320x50);
        // A tap on the image reports clicked and starts an ACTION_VIEW intent for the landing URL.
        inner(banner).getChildAt(0).performClick();
        assertEquals(List.of("loaded", "clicked"), events);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/landing", intent.getDataString());
    }

    @Test
    public void inflatedBannerLoadsWithItsSizeAnimationAndImageColour() {
        initSdk(activity);
        // The attribute-set constructor leaves placement, size and animation to the setters, which
        // must be called before load.
        OAMBanner banner = listen(new OAMBanner(activity, Robolectric.buildAttributeSet().build()))
                .setPlacementId("banner").setSize(OAMBanner.Size.BANNER_300x250).setAnimType(OAMBanner.AnimType.CIRCLE)
                .setAutoBgColor(true).load();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertImage(banner, AdSize.BANNER_300x250);
        // The CIRCLE animation is applied to the image as a RotateAnimation.
        assertTrue(shadowOf(inner(banner).getChildAt(0)).getAnimations().get(0) instanceof RotateAnimation);
        // With auto background colour on, the container background takes the colour 0xFF3366CC
        // drawn from the image.
        assertEquals(0xFF3366CC, ((ColorDrawable) inner(banner).getBackground()).getColor());
    }

    @Test
    public void placementWithNoUsableItemFailsWithNoAd() {
        initSdk(activity);
        OAMBanner banner = listen(new OAMBanner(activity, Gravity.BOTTOM)).setPlacementId("no_banner").load();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loadFailed " + SSPErrorCode.NO_AD.getErrorCode()), events);
        assertFalse(banner.isLoaded());
        // After a failed load the container is left INVISIBLE.
        assertEquals(View.INVISIBLE, inner(banner).getVisibility());
    }

    @Test
    public void refreshRunsEveryPeriodExceptWhilePausedAndNeverAfterStop() {
        initSdk(activity);
        // A refresh time of 2 means 2 seconds, as the 2000 ms idles below show.
        OAMBanner banner = listen(new OAMBanner(activity, Gravity.BOTTOM)).setPlacementId("banner").setRefreshTime(2).load();
        waitFor(() -> !events.isEmpty());
        // Un-initialized, each refresh load answers at once (NOT_INITIALIZED): the clock alone drives it.
        TaltaRel.unInit();
        String refreshed = "loadFailed " + SSPErrorCode.NOT_INITIALIZED.getErrorCode();
        // At 1999 ms no refresh has run; the next millisecond runs exactly one.
        idle(1999);
        assertEquals(List.of("loaded"), events);
        idle(1);
        assertEquals(List.of("loaded", refreshed), events);
        // While paused, 10 s of idling gives no refresh; after resume, 2 s gives exactly one more.
        banner.onPause();
        idle(10000);
        assertEquals(2, events.size());
        banner.onResume();
        idle(2000);
        assertEquals(List.of("loaded", refreshed, refreshed), events);
        // A failed refresh leaves the earlier ad counted as loaded.
        assertTrue(banner.isLoaded());
        // stop ends the refresh clock and clears the content: no more events, isLoaded false and
        // no children.
        banner.stop();
        idle(10000);
        assertEquals(3, events.size());
        assertFalse(banner.isLoaded());
        assertEquals(0, inner(banner).getChildCount());
    }

    @Test
    public void sizeAndAnimationMapByOrder() {
        // OAMBanner's enums are mapped onto the ssp enums by ordinal, so both pairs must list the
        // same names in the same order and have the same length.
        for (OAMBanner.Size size : OAMBanner.Size.values()) {
            assertEquals(size.name(), AdSize.values()[size.ordinal()].name());
        }
        for (OAMBanner.AnimType type : OAMBanner.AnimType.values()) {
            assertEquals(type.name(), BannerAnimType.values()[type.ordinal()].name());
        }
        assertEquals(OAMBanner.Size.values().length, AdSize.values().length);
        assertEquals(OAMBanner.AnimType.values().length, BannerAnimType.values().length);
    }
}
