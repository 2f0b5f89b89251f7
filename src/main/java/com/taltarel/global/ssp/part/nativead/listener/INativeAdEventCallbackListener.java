/*
 * Receives native ad click, impression, load success and load failure with its error code.
 */
package com.taltarel.global.ssp.part.nativead.listener;

import com.taltarel.global.ssp.SSPErrorCode;

public interface INativeAdEventCallbackListener {
    void onClicked();
    void onImpression();
    void onNativeAdLoadFailed(SSPErrorCode errorCode);
    void onNativeAdLoadSuccess();
}
