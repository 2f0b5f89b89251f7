package com.taltarel.global.unity;

import java.util.HashMap;

/**
 * What Unity's C# side calls on UnityInterstitialAd, from its own thread.
 */
public interface IInterstitialAdClient {
  boolean isLoaded();

  void load();

  void destroy();

  void show();

  void setCustomExtras(HashMap<String, Object> extras);
}
