/*
 * Callbacks an app implements to learn of a banner's click, successful load or failed load.
 */
package com.taltarel.global.listener;

import com.taltarel.global.OAMError;

public interface IOAMBannerEventListener {
    void onClicked();

    void onLoadFailed(OAMError error);

    void onLoaded();
}
