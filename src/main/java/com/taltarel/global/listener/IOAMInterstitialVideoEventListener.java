/*
 * Interstitial video callbacks for load, open, click and close. Each failure receives an OAMError.
 */
package com.taltarel.global.listener;

import com.taltarel.global.OAMError;

public interface IOAMInterstitialVideoEventListener {
    void onClicked();

    void onClosed();

    void onLoadFailed(OAMError error);

    void onLoaded();

    void onOpenFailed(OAMError error);

    void onOpened();
}
