/*
 * Supplies the four texts of a quit-the-app dialog in the device's default language, chosen when
 * the single shared instance is first built. Korean, Japanese and Chinese get their own texts, and
 * any other language gets English.
 */
package com.igaworks.displayad.common;

import android.content.Context;

import java.util.Locale;

public class ExitDialogText {

    private static ExitDialogText instance;

    public String okText;
    public String cancelText;
    public String quitText;
    public String messageText;

    private ExitDialogText(Context context) {
        loadStrings();
    }

    /**
     * Creates the shared instance lazily on the first call and returns it unchanged afterwards, so
     * a later change of default locale is not picked up unless loadStrings is called again.
     */
    public static ExitDialogText getInstance(Context context) {
        if (instance == null) {
            instance = new ExitDialogText(context);
        }

        return instance;
    }

    /**
     * Overwrites all four public fields on every call.
     */
    public void loadStrings() {
        Locale currentLocale = Locale.getDefault();

        String strLang = currentLocale.getLanguage();

        // The language code is matched with contains, and a code that matches none of the three
        // checks falls to the English texts.
        if (strLang.contains("ko")) { // Korean
            // KR
            okText = "예";
            cancelText = "아니오";
            quitText = "종료";
            messageText = "앱을 종료하시겠습니까?";
        } else if (strLang.contains("ja")) { // Japanese
            // JP
            okText = "はい";
            cancelText = "いいえ";
            quitText = "終了";
            messageText = "アプリを終了しますか？";
        } else if (strLang.contains("zh")) { // Chinese
            // Chinese text is chosen by country: "tw", "hk" and "mo" get traditional text, any
            // other country (or none) gets simplified text.
            String country = currentLocale.getCountry().toLowerCase();
            if (!country.equals("tw") && !country.equals("hk") && !country.equals("mo")) {// CN
                okText = "是的";
                cancelText = "无";
                quitText = "退出";
                messageText = "是否终止应用吗？";
            } else {// TW, HK, MO
                okText = "是的";
                cancelText = "無";
                quitText = "退出";
                messageText = "是否終止應用嗎？";
            }
        } else {
            // US
            okText = "OK";
            cancelText = "Cancel";
            quitText = "Quit";
            messageText = "Do you want to quit the app?";
        }
    }
}
