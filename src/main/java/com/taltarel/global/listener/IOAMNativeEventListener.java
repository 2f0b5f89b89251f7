/*
 * Events that OAMNative forwards to the app. The ad's impression arrives here as onOpened.
 */
package com.taltarel.global.listener;

import com.taltarel.global.OAMError;

public interface IOAMNativeEventListener {
    void onClicked();

    void onLoadFailed(OAMError error);

    void onLoaded();

    void onOpened();
}
