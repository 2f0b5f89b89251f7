/*
 * Wraps an OAMInterstitial for a Unity player: create builds the ad on the Android main thread,
 * and load, show, destroy and isLoaded each hop onto that thread before touching it. Until create
 * has built an ad, those calls log and return, and destroy sets the field back to null so the same
 * guard applies afterwards. Ad callbacks are relayed to the listener held here, and custom extras
 * live in one map that is handed to each ad as create builds it.
 */
package com.taltarel.global.unity;

import android.app.Activity;
import android.graphics.Color;

import com.taltarel.global.OAMError;
import com.taltarel.global.OAMInterstitial;
import com.taltarel.global.OAMLogger;
import com.taltarel.global.enums.OAMCloseEvent;
import com.taltarel.global.listener.IOAMInterstitialEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UnityInterstitialAd implements IInterstitialAdClient {
  private static final String TAG = "UnityInterstitialAd";
  /**
   * Held weakly so this wrapper does not keep the activity reachable; once it is collected
   * getActivity returns null, and isLoaded then fails with a NullPointerException that its generic
   * catch turns into false.
   */
  private final WeakReference<Activity> unityPlayerActivity;
  private IOAMInterstitialEventListener listener;
  private OAMInterstitial interstitialAd;
  /**
   * Never reassigned, only cleared and refilled, because createOAMInterstitial hands this same map
   * object to the ad.
   */
  private HashMap<String, Object> customExtras = new HashMap<>();

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Init methods.
  //--------------------------------------------------------------------------------------------------------------------------------------------------
  public UnityInterstitialAd(Activity unityPlayerActivity) {
    this.unityPlayerActivity = new WeakReference<>(unityPlayerActivity);
  }

  private Activity getActivity() {
    return unityPlayerActivity.get();
  }

  public void setEventListener(IOAMInterstitialEventListener eventListener) {
    this.listener = eventListener;
  }


  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Implements from IInterstitialAdClient.
  //--------------------------------------------------------------------------------------------------------------------------------------------------
  @Override
  public boolean isLoaded() {
    if (isNullOfInterstitial(true)) return false;
    boolean isReady = false;
    try {
      // Activity.runOnUiThread runs the task at once when already on the main thread and otherwise
      // posts it; get then blocks this thread until the answer exists, so the ad is only queried
      // on the main thread.
      FutureTask<Boolean> futureTask = new FutureTask<>(() -> interstitialAd.isLoaded());
      getActivity().runOnUiThread(futureTask);
      isReady = futureTask.get();
    } catch (InterruptedException | ExecutionException e) {
      // Both an interruption and an exception thrown by the ad's isLoaded end here, leaving
      // isReady false.
      OAMLogger.e(TAG, String.format("Failed to get load status: %s", e.getLocalizedMessage()));
    } catch (Exception e) {
      OAMLogger.e(TAG, "isLoaded() on Android", e);
    }
    return isReady;
  }

  @Override
  public void load() {
    // create blocks until the ad is built, so calling it first is what lets this guard pass.
    if (isNullOfInterstitial(true)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling loadAd() on Android");
        interstitialAd.load();
      } catch (Exception e) {
        OAMLogger.e(TAG, "loadAd() on Android", e);
      }
    });
  }

  @Override
  public void destroy() {
    if (isNullOfInterstitial(false)) return;
    // The false flag posts the teardown without blocking; the field is nulled only after destroy
    // returns, so an exception leaves the old ad in place.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling destroy() on Android");
        interstitialAd.destroy();
        interstitialAd = null;
      } catch (Exception e) {
        OAMLogger.e(TAG, "destroy() on Android", e);
      }
    }, false);
  }

  @Override
  public void show() {
    if (isNullOfInterstitial(true)) return;
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling showAd() on Android");
        interstitialAd.show();
      } catch (Exception e) {
        OAMLogger.e(TAG, "showAd() on Android", e);
      }
    });
  }

  @Override
  public void setCustomExtras(HashMap<String, Object> extras) {
    OAMLogger.d(TAG, "setCustomExtras() on Android: ");
    int i = 0;

    // Values are converted into a separate map first, so a throwing parse leaves customExtras
    // untouched. For example {"bg": "#80FFFFFF", "count": 3} keeps count as 3 and maps bg to the
    // int from Color.parseColor.
    HashMap<String, Object> newExtras = new HashMap<>();
    for (String key : extras.keySet()) {
      OAMLogger.d(TAG, "\t[" + i + "] : " + key + " = " + extras.get(key));
      newExtras.put(key, parseValue(extras.get(key)));
      i++;
    }

    // Remove all elements.
    customExtras.clear();

    // Put new elements.
    customExtras.putAll(newExtras);
  }

  /**
   * Checks only the leading # and a length of 7 or 9; the remaining characters are left to
   * Color.parseColor, which throws IllegalArgumentException on ones it cannot read.
   */
  private boolean isColor(String text) {
    return (text != null && text.length() != 0 && text.startsWith("#") && (text.length() == 7 || text.length() == 9));
  }

  // Converts "#RRGGBB" / "#AARRGGBB" strings to color ints; other values pass through.
  private Object parseValue(Object value) {
    if (value instanceof String) {
      String strValue = (String) value;
      if (isColor(strValue)) {
        return Color.parseColor(strValue);
      }
    }
    return value;
  }


  public void create(String placementId) {
    // Uses the blocking overload, so off the main thread this returns only after the ad is built.
    UnitySyncTask.runOnUiThread(() -> {
      try {
        OAMLogger.d(TAG, "Calling create() on Android");
        OAMLogger.d(TAG, "placementId: " + placementId);
        createOAMInterstitial(placementId);
      } catch (Exception e) {
        OAMLogger.e(TAG, "create() on Android", e);
      }
    });
  }

  private void createOAMInterstitial(String placementId) {
    try {
      // Calling create() again destroys the previous instance before replacing it.
      if (interstitialAd != null) interstitialAd.destroy();
      interstitialAd = new OAMInterstitial(getActivity());
      interstitialAd.setPlacementId(placementId);
      interstitialAd.setCurrentActivity(getActivity());
      interstitialAd.setCustomExtras(customExtras);
      // Each callback reads listener when the event fires, so setEventListener after create still
      // takes effect and events are dropped while it is null; the two failure callbacks are also
      // logged.
      interstitialAd.setEventListener(new IOAMInterstitialEventListener() {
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
        public void onClosed(OAMCloseEvent closeType) {
          if (listener != null) listener.onClosed(closeType);
        }

        @Override
        public void onClicked() {
          if (listener != null) listener.onClicked();
        }
      });
      OAMLogger.d(TAG, "OAMInterstitial created on Android");
    } catch (Exception e) {
      OAMLogger.e(TAG, "createOAMInterstitial() on Android", e);
    }
  }

  /**
   * destroy passes false because a missing ad is expected there.
   */
  private boolean isNullOfInterstitial(boolean printLogIfNull) {
    boolean isAdNull = interstitialAd == null;
    if (isAdNull && printLogIfNull) {
      OAMLogger.d(TAG, "The Interstitial ad is null.");
    }
    return isAdNull;
  }
}
