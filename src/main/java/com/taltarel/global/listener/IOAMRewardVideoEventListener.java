/*
 * Events that OAMRewardVideo forwards to the app. onCompleted receives the ad network code and the
 * completion flag from the play-completed callback.
 */
package com.taltarel.global.listener;

import com.taltarel.global.OAMError;

public interface IOAMRewardVideoEventListener {
    void onClicked();

    void onClosed();

    void onCompleted(int rewardCoin, boolean attainmentReward);

    void onLoadFailed(OAMError error);

    void onLoaded();

    void onOpenFailed(OAMError error);

    void onOpened();
}
