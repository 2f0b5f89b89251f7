/*
 * Drives the Unity-facing wrappers for reward video, interstitial video and interstitial ads the
 * way a Unity game would, with each batch of calls made from a separate thread. Listener callbacks
 * are recorded by name through a dynamic proxy into one synchronized list, so each test can assert
 * the exact order of events and values. Reflection reaches the wrapped SSP ad to check that
 * timeouts in seconds reach it as milliseconds. The interstitial tests look at the shown
 * Robolectric dialog to check its close control and custom extras.
 */
package com.taltarel.global.unity;

import static com.taltarel.global.AdTestSupport.initSdk;
import static com.taltarel.global.AdTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.taltarel.global.OAMLogger;
import com.taltarel.global.TaltaRel;
import com.taltarel.global.listener.IOAMInterstitialEventListener;
import com.taltarel.global.listener.IOAMInterstitialVideoEventListener;
import com.taltarel.global.listener.IOAMRewardVideoEventListener;
import com.taltarel.global.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.taltarel.global.ssp.part.video.AdPopcornSSPRewardVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        // Uninitialising the SDK and restoring the INFO log level keep SDK state and the DEBUG
        // level set in one test from leaking into the next.
        TaltaRel.unInit();
        OAMLogger.setLogLevel(Log.INFO);
    }

    /** Records the callbacks' names. */
    private <T> T recorder(Class<T> type) {
        // Each method called on the proxy appends its own name, so the events list records
        // callbacks in the order they fire across threads.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> events.add(m.getName())));
    }

    /** Makes the calls from a second thread, as Unity does, while this thread idles the main looper. */
    private static void unity(Runnable calls) {
        Thread thread = new Thread(calls);
        thread.start();
        // Waits until the worker thread has finished, then idles the main looper so tasks queued
        // there during the calls run before the caller asserts.
        waitFor(() -> !thread.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not inherited.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void rewardVideoFromUnity() throws Exception {
        initSdk(activity);
        OAMLogger.setLogLevel(Log.DEBUG);
        UnityRewardVideoAd ad = new UnityRewardVideoAd(activity);
        ad.setEventListener(recorder(IOAMRewardVideoEventListener.class));
        unity(() -> { ad.setNetworkScheduleTimeout(7); ad.create("video"); ad.load(); });
        waitFor(() -> events.contains("onLoaded"));
        // The SSP ad is two private fields deep. A timeout of 7 seconds set before create() must
        // reach it as 7000 milliseconds.
        AdPopcornSSPRewardVideoAd inner = (AdPopcornSSPRewardVideoAd) field(field(ad, "rewardVideoAd"), "rewardVideoAd");
        assertEquals(7000, inner.getNetworkScheduleTimeout());
        // Setting the timeout after loading still reaches the same inner ad, 9 becomes 9000.
        // isLoaded() is added to events as a string so its value sits in order between the
        // callbacks.
        unity(() -> { ad.setNetworkScheduleTimeout(9); ad.onPause(); ad.onResume(); events.add("" + ad.isLoaded()); ad.show(); ad.destroy(); });
        assertEquals(9000, inner.getNetworkScheduleTimeout());
        // Loading after destroy() must fire no further callbacks. Its only trace is the last log
        // line, the null-ad message, logged below ERROR level.
        unity(ad::load);
        assertEquals(List.of("onLoaded", "true", "onOpened", "onCompleted", "onClosed"), events);
        List<String> logs = new ArrayList<>();
        // Error-level entries are replaced by "ERROR" so one containment check covers them. The
        // pause and resume messages appear because the log level is DEBUG.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("UnityRewardVideoAd")) logs.add(l.type == Log.ERROR ? "ERROR" : l.msg);
        assertTrue(logs.containsAll(List.of("Calling onPause() on Android", "Calling onResume() on Android")));
        assertFalse(logs.contains("ERROR"));
        assertEquals("The Reward video ad is null.", logs.get(logs.size() - 1));
    }

    @Test
    public void interstitialVideoFromUnity() throws Exception {
        initSdk(activity);
        UnityInterstitialVideoAd ad = new UnityInterstitialVideoAd(activity);
        ad.setEventListener(recorder(IOAMInterstitialVideoEventListener.class));
        unity(() -> { ad.setNetworkScheduleTimeout(7); ad.create("video"); ad.load(); });
        waitFor(() -> events.contains("onLoaded"));
        AdPopcornSSPInterstitialVideoAd inner = (AdPopcornSSPInterstitialVideoAd) field(field(ad, "interstitialVideoAd"), "adView");
        assertEquals(7000, inner.getNetworkScheduleTimeout());
        unity(() -> { ad.setNetworkScheduleTimeout(9); events.add("" + ad.isLoaded()); ad.show(); ad.destroy(); });
        assertEquals(9000, inner.getNetworkScheduleTimeout());
        // After destroy(), isLoaded() reports false and load() fires nothing, so the expected list
        // ends with "false".
        unity(() -> { events.add("" + ad.isLoaded()); ad.load(); });
        assertEquals(List.of("onLoaded", "true", "onOpened", "onClosed", "false"), events);
    }

    private Dialog showInterstitial(UnityInterstitialAd ad) {
        initSdk(activity);
        ad.setEventListener(recorder(IOAMInterstitialEventListener.class));
        unity(() -> { ad.create("interstitial"); ad.load(); });
        waitFor(() -> events.contains("onLoaded"));
        unity(() -> { events.add("" + ad.isLoaded()); ad.show(); });
        // The interstitial is shown as a dialog, found through Robolectric's record of the latest
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static ViewGroup root(Dialog dialog) {
        // Gets the ad's root layout, the first child of the dialog's content frame.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void interstitialFromUnity() {
        Dialog dialog = showInterstitial(new UnityInterstitialAd(activity));
        // The root's second child acts as the close control: clicking it dismisses the dialog and
        // fires onClosed.
        root(dialog).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("onLoaded", "true", "onOpened", "onClosed"), events);
    }

    @Test
    public void customExtrasParseColoursAndKeepOldOnesOnAMalformedColour() {
        UnityInterstitialAd ad = new UnityInterstitialAd(activity);
        // Mutable copies of Map.of maps are passed in. Colours are given as hex strings and
        // hideCloseBtn as a boolean.
        ad.setCustomExtras(new HashMap<>(Map.of("backgroundColor", "#FF0000", "hideCloseBtn", true)));
        // A colour that cannot be parsed throws IllegalArgumentException, and the red set earlier
        // stays in effect, as the background check below shows.
        assertThrows(IllegalArgumentException.class, () -> ad.setCustomExtras(new HashMap<>(Map.of("backgroundColor", "#GGGGGG"))));
        ViewGroup root = root(showInterstitial(ad));
        assertEquals(Color.RED, ((ColorDrawable) root.getBackground()).getColor());
        // With hideCloseBtn set, the root has only one child, so no close control is added.
        assertEquals(1, root.getChildCount());
    }
}
