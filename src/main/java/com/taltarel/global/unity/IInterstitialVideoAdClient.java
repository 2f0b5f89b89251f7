package com.taltarel.global.unity;

/**
 * What Unity's C# side calls on UnityInterstitialVideoAd, from its own thread.
 */
public interface IInterstitialVideoAdClient {
  boolean isLoaded();

  void load();

  void destroy();

  void show();

  void setNetworkScheduleTimeout(int second);
}
