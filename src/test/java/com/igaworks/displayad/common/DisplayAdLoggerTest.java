/*
 * Checks which messages DisplayAdLogger writes for levels 0 to 4, and under which tag, with
 * InterstitialManager.verbose off and on.
 */
package com.igaworks.displayad.common;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.igaworks.displayad.popup.InterstitialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class DisplayAdLoggerTest {

    /**
     * Logs m0 to m4 at levels 0 to 4. Returns each written entry as its Log priority number
     * followed by its message, read from the QA tag when isQA is set and from the given tag
     * otherwise.
     */
    private static String logAllLevels(String tag, boolean isQA) {
        for (int level = 0; level <= 4; level++) {
            new DisplayAdLogger().log(tag, "m" + level, level, isQA);
        }
        StringBuilder written = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(isQA ? "IGAW_QA_DA" : tag)) {
            written.append(item.type).append(item.msg).append(' ');
        }
        return written.toString().trim();
    }

    @Test
    public void writesByLevelAndVerboseFlag() {
        // With verbose off, only level 0 is written, and as an error.
        assertEquals(Log.ERROR + "m0", logAllLevels("quiet", false));
        InterstitialManager.verbose = true;
        try {
            assertEquals(Log.ERROR + "m0 " + Log.WARN + "m1 " + Log.DEBUG + "m2 " + Log.INFO + "m3 " + Log.VERBOSE + "m4",
                    logAllLevels("verbose", false));
            // QA messages go under the QA tag in place of the caller's, so the caller's tag gets
            // none.
            assertEquals(5, logAllLevels("replaced", true).split(" ").length);
            assertEquals(0, ShadowLog.getLogsForTag("replaced").size());
        } finally {
            // Reset in finally because the flag is static and would otherwise carry over into
            // other tests.
            InterstitialManager.verbose = false;
        }
    }
}
