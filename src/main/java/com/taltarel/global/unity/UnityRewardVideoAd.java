/*
 * Wraps an OAMRewardVideo for a Unity player: create builds the ad on the Android main thread, and
 * every later call, including pause and resume, hops onto that thread before reaching it. Calls
 * made before create, or after destroy nulls the field, log and return. The network schedule
 * timeout is stored here and applied at creation or pushed to a live ad, and the ad's callbacks,
 * including the reward result, are relayed to the listener held here.
 */
package com.taltarel.global.unity;

import android.app.Activity;

import com.taltarel.global.OAMError;
import com.taltarel.global.OAMLogger;
import com.taltarel.global.OAMRewardVideo;
import com.taltarel.global.listener.IOAMRewardVideoEventListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UnityRewardVideoAd implements IRewardVideoAdClient {
  /**
   * Weak so the activity can be collected; getActivity then returns null and isLoaded ends in its
   * generic catch, returning false.
   */
  private final WeakReference<Activity> unityPlayerActivity;
  private IOAMRewardVideoEventListener listener;
  private OAMRewardVideo rewardVideoAd;
  /**
   * Survives without an ad, so a value set before create reaches the ad that create builds.
   */
  private int networkScheduleTimeout = 5;

  private static final String TAG = "UnityRewardVideoAd";

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Init methods.
  //--------------------------------------------------------------------------------------------------------------------------------------------------
  public UnityRewardVideoAd(Activity unityPlayerActivity) {
    this.unityPlayerActivity = new WeakReference<>(unityPlayerActivity);
  }

  private Activity getActivity() {
    return unityPlayerActivity.get();
  }

  public void setEventListener(IOAMRewardVideoEventListener listener) {
    this.listener = listener;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Implements from IRewardVideoAdClient.
  //--------------------------------------------------------------------------------------------------------------------------------------------------
  @Override
  public void onPause() {
    if (isNullOfRewardVideo(true)) return;
    // Posted without waiting, so the caller is not blocked; the null check runs on the caller's
    // thread before posting.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling onPause() on Android");
        rewardVideoAd.onPause();
      } catch (Exception e) {
        OAMLogger.e(TAG, "onPause() on Android: ", e);
      }
    }, false);
  }

  @Override
  public void onResume() {
    if (isNullOfRewardVideo(true)) return;
    // Also non-blocking, like onPause.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling onResume() on Android");
        rewardVideoAd.onResume();
      } catch (Exception e) {
        OAMLogger.e(TAG, "onResume() on Android: ", e);
      }
    }, false);
  }

  @Override
  public boolean isLoaded() {
    if (isNullOfRewardVideo(true)) return false;

    try {
      // The query always runs on the main thread, directly if already there, and get blocks the
      // caller until it finishes.
      FutureTask<Boolean> futureTask = new FutureTask<>(() -> rewardVideoAd.isLoaded());
      getActivity().runOnUiThread(futureTask);
      return futureTask.get();
    } catch (InterruptedException | ExecutionException e) {
      // An interruption or an exception from the ad's isLoaded both leave the result false.
      OAMLogger.e(TAG, String.format("Failed to get load status: %s", e.getLocalizedMessage()));
    } catch (Exception e) {
      OAMLogger.e(TAG, "isLoaded() on Android", e);
    }
    return false;
  }

  @Override
  public void load() {
    if (isNullOfRewardVideo(true)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling loadAd() on Android");
        rewardVideoAd.load();
      } catch (Exception e) {
        OAMLogger.e(TAG, "loadAd() on Android", e);
      }
    });
  }

  @Override
  public void destroy() {
    if (isNullOfRewardVideo(false)) return;
    // Not awaited; an exception from destroy leaves rewardVideoAd set because the null assignment
    // is skipped.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling destroy() on Android");
        rewardVideoAd.destroy();
        rewardVideoAd = null;
      } catch (Exception e) {
        OAMLogger.e(TAG, "destroy() on Android", e);
      }
    }, false);
  }

  @Override
  public void show() {
    if (isNullOfRewardVideo(true)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling showAd() on Android");
        rewardVideoAd.show();
      } catch (Exception e) {
        OAMLogger.e(TAG, "showAd() on Android", e);
      }
    });
  }

  @Override
  public void setNetworkScheduleTimeout(int second) {
    // Example: after a call with 8, another call with 8 returns immediately; a call with 3 stores
    // 3 and, if an ad exists, forwards it on the main thread.
    if (this.networkScheduleTimeout == second) return;
    this.networkScheduleTimeout = second;
    if (isNullOfRewardVideo(false)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        rewardVideoAd.setNetworkScheduleTimeout(second);
      } catch (Exception e) {
        OAMLogger.e(TAG, "setNetworkScheduleTimeout() on Android: ", e);
      }
    });
  }


  public void create(String placementId) {
    // The default blocking overload makes this return only after the ad exists, so calling it
    // before load or show lets their guards pass.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling create() on Android");
        OAMLogger.d(TAG, "placementId: " + placementId);
        createOAMRewardVideo(placementId);
      } catch (Exception e) {
        OAMLogger.e(TAG, "create() on Android", e);
      }
    });
  }

  private void createOAMRewardVideo(String placementId) {
    try {
      // A second create() destroys the previous instance before replacing it.
      if (rewardVideoAd != null) rewardVideoAd.destroy();
      rewardVideoAd = new OAMRewardVideo(getActivity());
      rewardVideoAd.setPlacementId(placementId);
      rewardVideoAd.setCurrentActivity(getActivity());
      // Applies the stored timeout so settings made before create carry over.
      rewardVideoAd.setNetworkScheduleTimeout(networkScheduleTimeout);
      // Callbacks read listener when each event fires, so a later setEventListener still takes
      // effect and events are dropped while it is null; the two failure callbacks are also logged.
      rewardVideoAd.setEventListener(new IOAMRewardVideoEventListener() {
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
        public void onCompleted(int rewardCoin, boolean attainmentReward) {
          // Both values are passed through unchanged.
          if (listener != null) listener.onCompleted(rewardCoin, attainmentReward);
        }

        @Override
        public void onClicked() {
          if (listener != null) listener.onClicked();
        }
      });
      OAMLogger.d(TAG, "OAMRewardVideo created on Android");
    } catch (Exception e) {
      OAMLogger.e(TAG, "createOAMRewardVideo() on Android", e);
    }
  }

  /**
   * destroy and setNetworkScheduleTimeout pass false because a missing ad is normal for them.
   */
  private boolean isNullOfRewardVideo(boolean printLogIfNull) {
    boolean isAdNull = rewardVideoAd == null;
    if (isAdNull && printLogIfNull) {
      OAMLogger.d(TAG, "The Reward video ad is null.");
    }
    return isAdNull;
  }
}
