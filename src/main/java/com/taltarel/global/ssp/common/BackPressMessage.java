package com.taltarel.global.ssp.common;

import android.content.Context;

import java.util.Locale;

public class BackPressMessage {
    public String message;

    private static BackPressMessage instance;

    private BackPressMessage(Context context) {
        updateMessage();
    }
    /**
     * Only the first call creates the instance. Later calls return it without refreshing the text.
     */
    public static BackPressMessage getInstance(Context context) {
        if(instance == null) {
            instance = new BackPressMessage(context);
        }
        return instance;
    }

    /**
     * Matches a substring of the default locale's language code, so call it again after a locale
     * change. Anything other than ko or ja gets English.
     */
    public void updateMessage() {
        String lo = Locale.getDefault().getLanguage();
        if (lo.contains("ko") == true) {
            message = "뒤로가기를 한 번 더 누르시면 종료 됩니다 ";
        }
        else if (lo.contains("ja") == true) {
            message = "バックボタンをもう一度押すと終了します。";
        }
        else {
            message = "Press back button to quit the app.";
        }
    }
}
