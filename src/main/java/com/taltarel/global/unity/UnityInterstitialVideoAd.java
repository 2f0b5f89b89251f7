/*
 * Wraps an OAMInterstitialVideo for a Unity player, running create, load, show, destroy and
 * isLoaded on the Android main thread and relaying the video's callbacks to the listener held
 * here. create must build the ad before the other calls act; until then, and after destroy nulls
 * the field, they log and return. The network schedule timeout is stored here, applied to each ad
 * as create builds it and pushed to a live ad when it changes.
 */
package com.taltarel.global.unity;

import android.app.Activity;

import com.taltarel.global.OAMError;
import com.taltarel.global.OAMInterstitialVideo;
import com.taltarel.global.OAMLogger;
import com.taltarel.global.listener.IOAMInterstitialVideoEventListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UnityInterstitialVideoAd implements IInterstitialVideoAdClient {
  private final WeakReference<Activity> unityPlayerActivity;
  private IOAMInterstitialVideoEventListener listener;
  private OAMInterstitialVideo interstitialVideoAd;
  /**
   * Kept even when no ad exists, so a value set before create is applied when the ad is built.
   */
  private int networkScheduleTimeout = 5;

  private static final String TAG = "UnityInterstitialVideoAd";

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Init methods.
  //--------------------------------------------------------------------------------------------------------------------------------------------------
  public UnityInterstitialVideoAd(Activity unityPlayerActivity) {
    this.unityPlayerActivity = new WeakReference<>(unityPlayerActivity);
  }

  private Activity getActivity() {
    return unityPlayerActivity.get();
  }

  public void setEventListener(IOAMInterstitialVideoEventListener listener) {
    this.listener = listener;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Implements from IInterstitialVideoAdClient.
  //--------------------------------------------------------------------------------------------------------------------------------------------------
  @Override
  public boolean isLoaded() {
    if (isNullOfInterstitialVideo(true)) return false;

    try {
      FutureTask<Boolean> futureTask = new FutureTask<>(() -> interstitialVideoAd.isLoaded());
      // Posts the query to the main thread, or runs it there directly when already on it, and
      // blocks on get for the answer.
      getActivity().runOnUiThread(futureTask);
      return futureTask.get();
    } catch (InterruptedException | ExecutionException e) {
      // Interruption or an exception from the ad's isLoaded both fall through to return false.
      OAMLogger.e(TAG, String.format("Failed to get load status: %s", e.getLocalizedMessage()));
    } catch (Exception e) {
      OAMLogger.e(TAG, "isLoaded() on Android", e);
    }
    return false;
  }

  @Override
  public void load() {
    if (isNullOfInterstitialVideo(true)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling loadAd() on Android");
        interstitialVideoAd.load();
      } catch (Exception e) {
        OAMLogger.e(TAG, "loadAd() on Android", e);
      }
    });
  }

  @Override
  public void destroy() {
    if (isNullOfInterstitialVideo(false)) return;
    // Not awaited; the field is cleared only if destroy returns without throwing.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling destroy() on Android");
        interstitialVideoAd.destroy();
        interstitialVideoAd = null;
      } catch (Exception e) {
        OAMLogger.e(TAG, "destroy() on Android", e);
      }
    }, false);
  }

  @Override
  public void show() {
    if (isNullOfInterstitialVideo(true)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling showAd() on Android");
        interstitialVideoAd.show();
      } catch (Exception e) {
        OAMLogger.e(TAG, "showAd() on Android", e);
      }
    });
  }

  @Override
  public void setNetworkScheduleTimeout(int second) {
    // Example: with the default 5, a call with 5 returns at once; a call with 10 stores 10 and,
    // only if an ad exists, forwards 10 to it on the main thread.
    if (this.networkScheduleTimeout == second) return;
    this.networkScheduleTimeout = second;
    if (isNullOfInterstitialVideo(false)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        interstitialVideoAd.setNetworkScheduleTimeout(second);
      } catch (Exception e) {
        OAMLogger.e(TAG, "setNetworkScheduleTimeout() on Android: ", e);
      }
    });
  }


  public void create(String placementId) {
    // Blocks off the main thread until the ad is built, which is what lets later load and show
    // calls pass their guard.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling create() on Android");
        OAMLogger.d(TAG, "placementId: " + placementId);
        createOAMInterstitialVideo(placementId);
      } catch (Exception e) {
        OAMLogger.e(TAG, "create() on Android", e);
      }
    });
  }

  private void createOAMInterstitialVideo(String placementId) {
    try {
      // A second create() destroys the previous instance before replacing it.
      if (interstitialVideoAd != null) interstitialVideoAd.destroy();
      interstitialVideoAd = new OAMInterstitialVideo(getActivity());
      interstitialVideoAd.setPlacementId(placementId);
      interstitialVideoAd.setCurrentActivity(getActivity());
      // Applies the stored timeout so values set before create are not lost.
      interstitialVideoAd.setNetworkScheduleTimeout(networkScheduleTimeout);
      // Each callback reads listener at event time, so a listener set after create still receives
      // events, and events are dropped while it is null; failures are also logged.
      interstitialVideoAd.setEventListener(new IOAMInterstitialVideoEventListener() {
        @Override
        public void onLoaded() {
          if (listener != null) listener.onLoaded();
        }

        @Override
        public void onLoadFailed(OAMError error) {
          if (listener != null) listener.onLoadFailed(error);
          OAMLogger.e(TAG, "onLoadFailed(): " + error);
        }

        @Override
        public void onOpened() {
          if (listener != null) listener.onOpened();
        }

        @Override
        public void onOpenFailed(OAMError error) {
          if (listener != null) listener.onOpenFailed(error);
          OAMLogger.e(TAG, "onOpenFailed(): " + error);
        }

        @Override
        public void onClosed() {
          if (listener != null) listener.onClosed();
        }

        @Override
        public void onClicked() {
          if (listener != null) listener.onClicked();
        }
      });
      OAMLogger.d(TAG, "OAMInterstitialVideo created on Android");
    } catch (Exception e) {
      OAMLogger.e(TAG, "createOAMInterstitialVideo() on Android", e);
    }
  }

  /**
   * Callers pass false where a missing ad is expected, as destroy and setNetworkScheduleTimeout
   * do.
   */
  private boolean isNullOfInterstitialVideo(boolean printLogIfNull) {
    boolean isAdNull = interstitialVideoAd == null;
    if (isAdNull && printLogIfNull) {
      OAMLogger.d(TAG, "The Interstitial video ad is null.");
    }
    return isAdNull;
  }
}
