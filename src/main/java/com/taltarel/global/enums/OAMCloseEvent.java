/*
 * Ways an interstitial can close, passed to IOAMInterstitialEventListener.onClosed.
 */
package com.taltarel.global.enums;

public enum OAMCloseEvent {
    UNKNOWN,
    CLICK_CLOSE_BTN,
    PRESSED_BACK_KEY,
    AUTO_CLOSE
}
