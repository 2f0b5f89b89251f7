/*
 * Interstitial callbacks for load, open, click and close. onClosed receives an OAMCloseEvent, and
 * each failure receives an OAMError.
 */
package com.taltarel.global.listener;

import com.taltarel.global.OAMError;
import com.taltarel.global.enums.OAMCloseEvent;

public interface IOAMInterstitialEventListener {

    void onClicked();

    void onClosed(OAMCloseEvent closeEvent);

    void onLoadFailed(OAMError error);

    void onLoaded();

    void onOpenFailed(OAMError error);

    void onOpened();
}
