/*
 * Checks OAMNative binding an app layout, filling its views from the server's native ad, template
 * mode, privacy icon placement and the failure for a placement with no usable item. setUp sets a
 * vertical content layout and initialises the SDK before each test. oamNative builds a root with
 * id 1 holding five views with ids 2 to 6, adds it to the ad and the ad to the content. binder()
 * maps those same ids for the view binder.
 */
package com.taltarel.global;

import static com.taltarel.global.AdTestSupport.initSdk;
import static com.taltarel.global.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarel.global.enums.OAMPrivacyIconPosition;
import com.taltarel.global.listener.IOAMNativeEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.taltarel.global.viewbinder.AdFitViewBinder;
import com.taltarel.global.viewbinder.OAMViewBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Child ids are ROOT + 1 + index, so ICON to CTA must follow the order of the views created in
     * oamNative.
     */
    private static final int ROOT = 1, ICON = 2, TITLE = 3, DESC = 4, MAIN = 5, CTA = 6;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout content = new LinearLayout(activity);
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        content.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(content);
        initSdk(activity);
    }

    @After
    public void tearDown() {
        TaltaRel.unInit();
    }

    /** An OAMNative around the app's native layout (icon, title, description, main image, button). */
    private OAMNative oamNative(String placementId) {
        OAMNative ad = new OAMNative(activity).setPlacementId(placementId).setEventListener(new IOAMNativeEventListener() {
            public void onClicked() { events.add("clicked"); }
            public void onLoadFailed(OAMError error) { events.add("loadFailed " + error.getCode()); }
            public void onLoaded() { events.add("loaded"); }
            public void onOpened() { events.add("opened"); }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setId(ROOT);
        for (View view : new View[]{new ImageView(activity), new TextView(activity), new TextView(activity), new ImageView(activity), new Button(activity)}) {
            // For example the first ImageView gets 1 + 1 + 0 = 2 (ICON) and the Button at index 4
            // gets 6 (CTA).
            view.setId(ROOT + 1 + layout.getChildCount());
            layout.addView(view);
        }
        ad.addView(layout);
        content.addView(ad);
        return ad;
    }

    private OAMViewBinder binder() {
        return new OAMViewBinder(ROOT).setIconImageId(ICON).setTitleId(TITLE).setDescId(DESC).setMainImageId(MAIN).setCallToActionId(CTA);
    }

    @Test
    public void bindsLoadsShowsAndClicks() {
        OAMNative ad = oamNative("native").setViewBinder(binder());
        View layout = activity.findViewById(ROOT);
        // Setting the binder moves the root layout under the SDK's native ad view right away,
        // before any load.
        assertTrue(layout.getParent() instanceof AdPopcornSSPNativeAd);
        ad.load();
        // opened follows loaded; waiting for it means the views have been filled.
        waitFor(() -> events.contains("opened"));
        assertEquals(List.of("loaded", "opened"), events);
        assertTrue(ad.isLoaded());
        assertEquals("Native title", ((TextView) activity.findViewById(TITLE)).getText().toString());
        assertEquals("Native description", ((TextView) activity.findViewById(DESC)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(ICON)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(MAIN)).getDrawable());
        Button cta = activity.findViewById(CTA);
        assertEquals("Install", cta.getText().toString());
        cta.performClick();
        // The click is the third event, after loaded and opened, and it opens the landing URL.
        assertEquals("clicked", events.get(2));
        assertEquals("https://example.com/landing", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void templateModeBuildsItsOwnViews() {
        OAMNative ad = oamNative("native").setViewBinder(new OAMViewBinder(ROOT).setUseTemplate(true).setPrivacyIconVisibility(false)).load();
        waitFor(() -> events.contains("opened"));
        // The ad's first child wraps the template group, whose children are the text views and
        // image views.
        ViewGroup template = (ViewGroup) ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        int images = 0;
        for (int i = 0; i < template.getChildCount(); i++) {
            View view = template.getChildAt(i);
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
            else if (((ImageView) view).getDrawable() != null) images++;
        }
        assertEquals(List.of("Native title", "Native description", "Install"), texts);
        // Two images, the icon and the main image; the privacy icon is hidden, so it is not
        // counted.
        assertEquals(2, images); // icon and main image; the privacy icon is not visible
    }

    @Test
    public void privacyIconSitsInTheNamedCorner() {
        // BOTTOM_RIGHT with margins of 3 dp from the side and 2 dp from the bottom.
        oamNative("native").setViewBinder(binder().setPrivacyIconPosition(OAMPrivacyIconPosition.BOTTOM_RIGHT)
                .setPrivacyIconLRMargin(3).setPrivacyIconTBMargin(2)).load();
        waitFor(() -> events.contains("opened"));
        ViewGroup layout = activity.findViewById(ROOT);
        // The privacy icon is added as the last child of the bound root.
        View icon = layout.getChildAt(layout.getChildCount() - 1);
        float density = activity.getResources().getDisplayMetrics().density;
        // Right edge is width minus 3 dp and bottom is height minus 2 dp, within 1 px; at density
        // 2.0 that is 6 and 4 pixels in.
        assertEquals(layout.getWidth() - 3 * density, icon.getRight(), 1);
        assertEquals(layout.getHeight() - 2 * density, icon.getBottom(), 1);
        assertEquals(16 * density, icon.getWidth(), 1);
    }

    @Test
    public void placementWithNoUsableItemFails() {
        // The other binder type also wraps the root at once, before load.
        OAMNative ad = oamNative("native_none").setAdFitViewBinder(new AdFitViewBinder(ROOT));
        assertTrue(activity.findViewById(ROOT).getParent() instanceof AdPopcornSSPNativeAd);
        ad.load();
        waitFor(() -> !events.isEmpty());
        // A placement with no usable item reports NO_AD and nothing else.
        assertEquals(List.of("loadFailed " + SSPErrorCode.NO_AD.getErrorCode()), events);
    }
}
