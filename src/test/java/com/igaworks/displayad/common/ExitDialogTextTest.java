/*
 * Checks the OK, Cancel, Quit and message texts that ExitDialogText picks for several locales.
 */
package com.igaworks.displayad.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTextTest {

    /**
     * The default locale is changed before loadStrings, so the reload sees the new locale. The
     * four texts are joined with bars so that one comparison covers them all.
     */
    private static String texts(Locale locale) {
        ExitDialogText text = ExitDialogText.getInstance(RuntimeEnvironment.getApplication());
        Locale.setDefault(locale);
        text.loadStrings();
        return text.okText + "|" + text.cancelText + "|" + text.quitText + "|" + text.messageText;
    }

    @Test
    public void picksTextsByLocale() {
        Locale before = Locale.getDefault();
        try {
            assertEquals("예|아니오|종료|앱을 종료하시겠습니까?", texts(Locale.KOREA));
            assertEquals("はい|いいえ|終了|アプリを終了しますか？", texts(Locale.JAPAN));
            assertEquals("是的|无|退出|是否终止应用吗？", texts(Locale.SIMPLIFIED_CHINESE));
            // Hong Kong and Taiwan get traditional characters, while Chinese with no country gets
            // simplified ones.
            assertEquals("是的|無|退出|是否終止應用嗎？", texts(new Locale("zh", "HK")));
            assertEquals("是的|無|退出|是否終止應用嗎？", texts(Locale.TRADITIONAL_CHINESE));
            assertEquals("是的|无|退出|是否终止应用吗？", texts(Locale.CHINESE));
            // A locale with no texts of its own, French here, falls back to English.
            assertEquals("OK|Cancel|Quit|Do you want to quit the app?", texts(Locale.FRANCE));
        } finally {
            // Restores the default locale and reloads the texts, so that later tests see the
            // original ones.
            texts(before);
        }
    }
}
