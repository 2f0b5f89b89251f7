/*
 * Exercises TaltaRel initialisation and the video ad flows against the ad server under
 * stubs/ad-server, recording every listener callback as a string in events so their order can be
 * asserted. Tests call initSdk before loading and wait on the main looper for results that arrive
 * off the main thread. tearDown un-initialises and turns logging off so no state carries into the
 * next test. Other tests drive AdColonyAdapter's reward listener, the error codes, the CS page
 * link, the log switch and TimeoutTimer directly.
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
import android.os.Looper;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.taltarel.global.listener.IOAMInterstitialVideoEventListener;
import com.taltarel.global.listener.IOAMRewardVideoEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.TimeoutTimer;
import com.taltarel.global.ssp.common.adapter.AdColonyAdapter;
import com.taltarel.global.ssp.part.video.listener.RewardVideoEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {
    /**
     * Built through its lifecycle so it can serve as the current activity and record the intents
     * it starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by every listener in a test; the asserts compare its exact order.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        TaltaRel.unInit();
        TaltaRel.setLogEnable(false);
    }

    /**
     * The listener records coin and the API flag in onCompleted, so "completed 1 true" means one
     * coin with the flag true.
     */
    private OAMRewardVideo rewardVideo(String placementId) {
        return new OAMRewardVideo(activity).setCurrentActivity(activity).setPlacementId(placementId)
                .setEventListener(new IOAMRewardVideoEventListener() {
                    public void onLoaded() { events.add("loaded"); }
                    public void onLoadFailed(OAMError error) { events.add("loadFailed " + error.getCode()); }
                    public void onOpened() { events.add("opened"); }
                    public void onOpenFailed(OAMError error) { events.add("openFailed " + error.getCode()); }
                    public void onClosed() { events.add("closed"); }
                    public void onCompleted(int coin, boolean fromApi) { events.add("completed " + coin + " " + fromApi); }
                    public void onClicked() { events.add("clicked"); }
                });
    }

    @Test
    public void initReadsTheServerAndHandsTheAdaptersTheirParams() throws Exception {
        initSdk(activity);
        assertTrue(TaltaRel.isInit(activity));
        // Init must have passed the server's AdColony app id to the library; the static field is
        // read by reflection.
        Field appId = AdColony.class.getDeclaredField("appId");
        appId.setAccessible(true);
        assertEquals("app-colony-1", appId.get(null));
        TaltaRel.unInit();
        assertFalse(TaltaRel.isInit(activity));
    }

    @Test
    public void rewardVideoSkipsTheOwnAdLoadsThroughAdColonyAndShows() {
        initSdk(activity);
        // As the test name says, the own ad is skipped and AdColony serves it; the load result
        // comes back off the main thread, hence waitFor.
        OAMRewardVideo ad = rewardVideo("video").setNetworkScheduleTimeout(5).load();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertTrue(ad.isLoaded());
        ad.show();
        // show runs opened, the completion with one coin and closed before it returns.
        assertEquals(List.of("loaded", "opened", "completed 1 true", "closed"), events);
        // A shown ad is used up, so isLoaded turns false.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void rewardVideoClosedEarlyCompletesWithoutReward() throws Exception {
        AdColonyAdapter adapter = new AdColonyAdapter();
        adapter.setRewardVideoMediationAdapterEventListener(new RewardVideoEventListener() {
            public void onLoadSuccess(int position) {}
            public void onLoadFailed(int position) {}
            public void onShowSuccess(int position) {}
            public void onShowFailed(int position) {}
            public void onCompleted(int code, boolean completed) { events.add("completed " + completed); }
            public void onClosed() { events.add("closed"); }
        });
        // AdColony answers an ad closed before its end with an unsuccessful reward.
        Constructor<AdColonyReward> closedEarly = AdColonyReward.class.getDeclaredConstructor(boolean.class);
        // setAccessible lets the test build the same unsuccessful reward AdColony would deliver.
        closedEarly.setAccessible(true);
        Field rewardListener = AdColonyAdapter.class.getDeclaredField("rewardListener");
        rewardListener.setAccessible(true);
        ((AdColonyRewardListener) rewardListener.get(adapter)).onReward(closedEarly.newInstance(false));
        assertEquals(List.of("completed false", "closed"), events);
    }

    private OAMInterstitialVideo interstitialVideo(String placementId, String prefix) {
        return new OAMInterstitialVideo(activity).setPlacementId(placementId)
                .setEventListener(new IOAMInterstitialVideoEventListener() {
                    public void onLoaded() { events.add(prefix + "loaded"); }
                    public void onLoadFailed(OAMError error) { events.add(prefix + "loadFailed"); }
                    public void onOpened() { events.add(prefix + "opened"); }
                    public void onOpenFailed(OAMError error) { events.add(prefix + "openFailed"); }
                    public void onClosed() { events.add(prefix + "closed"); }
                    public void onClicked() { events.add(prefix + "clicked"); }
                });
    }

    @Test
    public void interstitialVideoLoadsAndShows() {
        initSdk(activity);
        // Interstitial video has no reward callback, so only loaded, opened and closed appear.
        OAMInterstitialVideo ad = interstitialVideo("video", "").load();
        waitFor(() -> !events.isEmpty());
        assertTrue(ad.isLoaded());
        ad.show();
        assertEquals(List.of("loaded", "opened", "closed"), events);
    }

    @Test
    public void interstitialVideoAfterARewardVideoRewardsNothingMore() {
        initSdk(activity);
        OAMRewardVideo reward = rewardVideo("video").load();
        waitFor(() -> !events.isEmpty());
        reward.show();
        // The "iv " prefix tells the second ad's events apart from the reward video's.
        OAMInterstitialVideo inter = interstitialVideo("video_inter", "iv ").load();
        // Five events: the four from the reward video plus "iv loaded".
        waitFor(() -> events.size() == 5);
        inter.show();
        assertEquals(List.of("loaded", "opened", "completed 1 true", "closed",
                "iv loaded", "iv opened", "iv closed"), events);
    }

    @Test
    public void loadAndShowErrors() {
        // Before init, load fails at once with NOT_INITIALIZED and showing the unloaded ad fails
        // with NO_AD_LOADED, so these two come first and in order.
        rewardVideo("video").load().show();
        initSdk(activity);
        // These two fail asynchronously, so only the presence of SERVER_ERROR and NO_AD is
        // checked, not their order.
        rewardVideo("unknown").load();
        rewardVideo("no_zone").load();
        waitFor(() -> events.size() == 4);
        assertEquals(List.of("loadFailed " + SSPErrorCode.NOT_INITIALIZED.getErrorCode(),
                "openFailed " + SSPErrorCode.NO_AD_LOADED.getErrorCode()), events.subList(0, 2));
        assertTrue(events.contains("loadFailed " + SSPErrorCode.SERVER_ERROR.getErrorCode()));
        assertTrue(events.contains("loadFailed " + SSPErrorCode.NO_AD.getErrorCode()));
    }

    @Test
    public void csPageOpensWithPrefixAndUserId() {
        initSdk(activity);
        TaltaRel.setUserId(activity, "user 1");
        TaltaRel.openRewardVideoCSPage(activity, "pre_");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page URL is built from app key 12345 and the server path, with the prefix joined to
        // the user id and the space encoded as %20.
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("stubs/ad-server/12345/cs.html?userId=pre_user%201"));
    }

    @Test
    public void setLogEnableSwitchesBothLogs() {
        // Enabling logs sets OAMLogger to VERBOSE and lets init write under the tag checked below.
        TaltaRel.setLogEnable(true);
        assertEquals(Log.VERBOSE, OAMLogger.getLogLevel());
        initSdk(activity);
        assertFalse(ShadowLog.getLogsForTag("AdPopcornSSP").isEmpty());
        TaltaRel.setLogEnable(false);
        // Clears earlier entries so only logs from the second init are counted.
        ShadowLog.reset();
        initSdk(activity);
        assertEquals(Log.INFO, OAMLogger.getLogLevel());
        assertTrue(ShadowLog.getLogsForTag("AdPopcornSSP").isEmpty());
    }

    @Test
    public void timeoutTimerFiresAfterItsDelayAndNeverAfterCancel() {
        TimeoutTimer timer = new TimeoutTimer();
        // The timer posts to the main looper: after 999 ms nothing has fired, and the 1000th ms
        // fires it.
        timer.start(1000, () -> events.add("timeout"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("timeout"), events);
        timer.start(1000, () -> events.add("again"));
        // Cancelled before its delay ends, so 2 s of idling adds nothing beyond the first
        // "timeout".
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("timeout"), events);
    }
}
