/*
 * Holds one shared instance whose public message is picked from the device's default locale
 * language when it is created, and again on each later updateMessage call.
 */
package com.taltarel.global.ssp.common;

import android.content.Context;

import java.util.Locale;

public class BackPressMessage {
    public String message;

    private static BackPressMessage instance;

    private BackPressMessage(Context context) {
        updateMessage();
    }
    public static BackPressMessage getInstance(Context context) {
        if(instance == null) {
            instance = new BackPressMessage(context);
        }
        return instance;
    }

    public void updateMessage() {
        String language = Locale.getDefault().getLanguage();
        // contains also matches longer language codes that include these letters; any language
        // other than Korean or Japanese gets the English text.
        if (language.contains("ko")) {
            message = "뒤로가기를 한 번 더 누르시면 종료 됩니다 ";
        }
        else if (language.contains("ja")) {
            message = "バックボタンをもう一度押すと終了します。";
        }
        else {
            message = "Press back button to quit the app.";
        }
    }
}
