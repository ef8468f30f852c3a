/*
 * Writes a message to the Android log at a chosen level, using either the caller's tag or a fixed
 * QA tag. Unless InterstitialManager's verbose flag is on, only level 0 (error) gets through, and
 * any exception thrown while logging is swallowed.
 */
package com.igaworks.displayad.common;

import android.util.Log;

import com.igaworks.displayad.popup.InterstitialManager;

public class DisplayAdLogger {

    // logLevel: 0 error, 1 warn, 2 debug, 3 info, 4 verbose
    public void log(String tagName, String message, int logLevel, boolean isAdPopcornQA) {

        try {
            if (isAdPopcornQA) {
                tagName = "IGAW_QA_DA";
            }

            // With verbose on, each of levels 0 to 4 maps to one Log call; any other level logs
            // nothing in either branch.
            if (InterstitialManager.verbose) {
                switch (logLevel) {
                    case 0:
                        Log.e(tagName, message);
                        break;
                    case 1:
                        Log.w(tagName, message);
                        break;
                    case 2:
                        Log.d(tagName, message);
                        break;
                    case 3:
                        Log.i(tagName, message);
                        break;
                    case 4:
                        Log.v(tagName, message);
                        break;
                }

            } else {
                switch (logLevel) {
                    case 0:
                        Log.e(tagName, message);
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

}
