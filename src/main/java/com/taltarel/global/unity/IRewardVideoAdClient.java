package com.taltarel.global.unity;

/**
 * What Unity's C# side calls on UnityRewardVideoAd, from its own thread.
 */
public interface IRewardVideoAdClient {
  void onPause();

  void onResume();

  boolean isLoaded();

  void load();

  void destroy();

  void show();

  void setNetworkScheduleTimeout(int second);
}
