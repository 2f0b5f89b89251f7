/*
 * Runs one pass over the SDK on Robolectric's main looper. The test thread sets the manifest
 * meta-data through the package manager shadow, then starts each step and waits in idleUntil
 * before the next, because work posted to that looper runs only when it is idled. The ad server
 * address is a file: URI of a local folder, so the reads need no network. The Unity reward video
 * runs on its own thread while the test thread pumps the looper. The login step replays by hand
 * the activity start and the result that Robolectric only records.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;

import com.aldenex.sdk.unitywrapper.UniversalSdkWrapper;
import com.aldenex.sdk.unitywrapper.activity.UniversalSdkWrapperActivity;
import com.taltarel.global.OAMBanner;
import com.taltarel.global.OAMError;
import com.taltarel.global.OAMRewardVideo;
import com.taltarel.global.TaltaRel;
import com.taltarel.global.listener.IOAMBannerEventListener;
import com.taltarel.global.listener.IOAMRewardVideoEventListener;
import com.taltarel.global.unity.UnityRewardVideoAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The app's and Unity's part, under Robolectric as the Android host: settings, init, a reward
 * video, a banner, a reward video driven by Unity from its own thread, and a login answered as the
 * sign-in agent would. It prints each callback and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The app's manifest meta-data: its app key, and the ad server (here the stand-in).
        Bundle metaData = new Bundle();
        metaData.putInt("com.taltarel.global.appkey", 12345);
        // File.toURI gives an absolute file: URI that ends in a slash when the folder exists; the
        // ad server client strips that slash before appending the app key.
        metaData.putString("com.taltarel.global.ssp.server", new File("stubs/ad-server").toURI().toString());
        // Robolectric's package manager returns this package info for getApplicationInfo with
        // GET_META_DATA, so the meta-data must be in place before anything reads the server
        // address.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;

        TaltaRel.init(activity, () -> System.out.println("init: onInitialized"));
        // Polls isInit while pumping the main looper, so results posted there during init can
        // arrive before any ad is loaded.
        idleUntil(() -> TaltaRel.isInit(activity));

        OAMRewardVideo rewardVideo = new OAMRewardVideo(activity).setCurrentActivity(activity)
                .setPlacementId("video").setEventListener(rewardListener("reward video")).load();
        idleUntil(rewardVideo::isLoaded);
        rewardVideo.show();

        OAMBanner banner = new OAMBanner(activity, Gravity.BOTTOM, "banner", OAMBanner.Size.BANNER_320x50, OAMBanner.AnimType.FADE_IN)
                .setEventListener(new IOAMBannerEventListener() {
                    public void onLoaded() { System.out.println("banner: onLoaded"); }
                    public void onLoadFailed(OAMError error) { System.out.println("banner: onLoadFailed " + error); }
                    public void onClicked() { System.out.println("banner: onClicked"); }
                }).load();
        idleUntil(banner::isLoaded);

        // Unity calls its plug-in from its own thread.
        UnityRewardVideoAd unityRewardVideo = new UnityRewardVideoAd(activity);
        unityRewardVideo.setEventListener(rewardListener("unity reward video"));
        // The busy wait with yield depends on the test thread running main-looper work in
        // idleUntil below at the same time; waiting for the thread to die keeps the login step
        // from starting early.
        Thread unity = new Thread(() -> {
            unityRewardVideo.create("video");
            unityRewardVideo.load();
            while (!unityRewardVideo.isLoaded()) Thread.yield();
            unityRewardVideo.show();
        });
        unity.start();
        idleUntil(() -> !unity.isAlive());

        // Login from Unity; the sign-in agent answers with a profile.
        UnityPlayer.currentActivity = activity;
        new UniversalSdkWrapper().login("Receiver", 0);
        // The shadow records the start instead of launching anything, and the recorded intent
        // carries the extras the wrapper activity reads in onCreate.
        Intent start = shadowOf(activity).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(UniversalSdkWrapperActivity.class, start).setup().get();
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        // receiveResult calls the activity's onActivityResult, which hands the answer to the login
        // client; the extras are the profile the sign-in agent would return.
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("responseCode", 5000)
                .putExtra("userID", "user-1").putExtra("idToken", "token-1").putExtra("displayName", "Kim")
                .putExtra("photoURL", "https://example.com/kim.png").putExtra("email", "kim@example.com")
                .putExtra("authCode", "code-1"));
    }

    private static IOAMRewardVideoEventListener rewardListener(String name) {
        // The name prefixes every printed line, so the direct and the Unity reward video can be
        // told apart.
        return new IOAMRewardVideoEventListener() {
            public void onLoaded() { System.out.println(name + ": onLoaded"); }
            public void onLoadFailed(OAMError error) { System.out.println(name + ": onLoadFailed " + error); }
            public void onOpened() { System.out.println(name + ": onOpened"); }
            public void onOpenFailed(OAMError error) { System.out.println(name + ": onOpenFailed " + error); }
            public void onClosed() { System.out.println(name + ": onClosed"); }
            public void onCompleted(int coin, boolean fromApi) { System.out.println(name + ": onCompleted " + coin + " " + fromApi); }
            public void onClicked() { System.out.println(name + ": onClicked"); }
        };
    }

    /** The main looper runs what the SDK posts from its threads until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline; on timeout it just returns, so the caller goes on without knowing
        // whether the condition held.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
