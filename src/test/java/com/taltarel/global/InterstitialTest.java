/*
 * Checks OAMInterstitial shown as a dialog: load, open, click and close, plus the custom extras
 * that change the background, the close button, the back key and the ending-ad text. show()
 * initialises, loads and shows an ad, then returns the latest dialog. view() looks for a direct
 * child of the dialog's root layout by exact class. Every listener callback is recorded in events,
 * and tearDown un-initialises the SDK.
 */
package com.taltarel.global;

import static com.taltarel.global.AdTestSupport.initSdk;
import static com.taltarel.global.AdTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarel.global.OAMInterstitial.CustomExtraData;
import com.taltarel.global.enums.OAMCloseEvent;
import com.taltarel.global.listener.IOAMInterstitialEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.BackPressMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Passed to every interstitial built here, so extras put before show() apply to the next ad.
     */
    private final HashMap<String, Object> extras = new HashMap<>();
    /**
     * Kept so tests can check isLoaded or call destroy after show() returns.
     */
    private OAMInterstitial ad;

    @After
    public void tearDown() {
        TaltaRel.unInit();
    }

    private OAMInterstitial interstitial() {
        return new OAMInterstitial(activity).setCurrentActivity(activity).setPlacementId("interstitial").setCustomExtras(extras)
                .setEventListener(new IOAMInterstitialEventListener() {
                    public void onClicked() { events.add("clicked"); }
                    public void onClosed(OAMCloseEvent closeEvent) { events.add("closed " + closeEvent); }
                    public void onLoadFailed(OAMError error) { events.add("loadFailed " + error.getCode()); }
                    public void onLoaded() { events.add("loaded"); }
                    public void onOpenFailed(OAMError error) { events.add("openFailed " + error.getCode()); }
                    public void onOpened() { events.add("opened"); }
                });
    }

    /** Loads the "interstitial" placement (an ADCOLONY item that fails, then the own ad) and shows it. */
    private Dialog show() {
        // Cleared so a second show() in one test records only its own events.
        events.clear();
        initSdk(activity);
        ad = interstitial().load();
        waitFor(() -> events.contains("loaded"));
        assertTrue(ad.isLoaded());
        ad.show();
        return ShadowDialog.getLatestDialog();
    }

    private static ViewGroup root(Dialog dialog) {
        // The first child of the dialog's content view is the root layout that holds the image,
        // button and text.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static <T extends View> T view(Dialog dialog, Class<T> type) {
        ViewGroup root = root(dialog);
        for (int i = 0; i < root.getChildCount(); i++) {
            // Matches the exact class, so a Button is not returned when a TextView is asked for;
            // null means no such child, as with a hidden close button.
            if (root.getChildAt(i).getClass() == type) return type.cast(root.getChildAt(i));
        }
        return null;
    }

    @Test
    public void loadShowClickAndClose() {
        Dialog dialog = show();
        assertTrue(dialog.isShowing());
        // Tapping the image opens the landing URL.
        view(dialog, ImageView.class).performClick();
        assertEquals("https://example.com/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        // The close button dismisses the dialog, reports CLICK_CLOSE_BTN and leaves the ad no
        // longer loaded.
        view(dialog, Button.class).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("loaded", "opened", "clicked", "closed CLICK_CLOSE_BTN"), events);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void showWithNothingLoadedFailsToOpen() {
        // Nothing was loaded, so show fails at once with NO_AD_LOADED.
        interstitial().show();
        assertEquals(List.of("openFailed " + SSPErrorCode.NO_AD_LOADED.getErrorCode()), events);
    }

    @Test
    public void backgroundHiddenCloseButtonDisabledBackKeyAndDestroy() {
        // The red background is set on the root, the close button is left out and the back key is
        // ignored.
        extras.put(CustomExtraData.BACKGROUND_COLOR, Color.parseColor("#FF0000"));
        extras.put(CustomExtraData.HIDE_CLOSE_BTN, true);
        extras.put(CustomExtraData.DISABLE_BACK_BTN, true);
        Dialog dialog = show();
        assertEquals(Color.RED, ((ColorDrawable) root(dialog).getBackground()).getColor());
        assertNull(view(dialog, Button.class));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // destroy dismisses the dialog without a closed callback, so only loaded and opened are
        // recorded.
        ad.destroy();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("loaded", "opened"), events);
    }

    @Test
    public void backKeyClosesAndOnTheEndingAdFinishesTheActivity() {
        // A normal ad closes on back with PRESSED_BACK_KEY and leaves the activity running.
        show().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(List.of("loaded", "opened", "closed PRESSED_BACK_KEY"), events);
        extras.put(CustomExtraData.IS_ENDING_AD, true);
        extras.put(CustomExtraData.ENDING_TEXT, "Bye");
        // As an ending ad it shows ENDING_TEXT, and back both closes the dialog and finishes the
        // activity.
        Dialog dialog = show();
        assertEquals("Bye", view(dialog, TextView.class).getText().toString());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(List.of("loaded", "opened", "closed PRESSED_BACK_KEY"), events);
    }

    @Test
    public void endingTextDefaultsToTheBackPressMessageOfTheLocale() {
        extras.put(CustomExtraData.IS_ENDING_AD, true);
        Locale locale = Locale.getDefault();
        try {
            for (Locale l : new Locale[]{Locale.KOREAN, Locale.ENGLISH}) {
                Locale.setDefault(l);
                // updateMessage re-reads the default locale; with no ENDING_TEXT the text must
                // equal that message, for Korean and then English.
                BackPressMessage.getInstance(activity).updateMessage();
                assertEquals(BackPressMessage.getInstance(activity).message, view(show(), TextView.class).getText().toString());
            }
        } finally {
            // Restores the locale so later tests see the original default.
            Locale.setDefault(locale);
        }
    }
}
