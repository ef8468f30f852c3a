/*
 * Reads the screen size in pixels and turns it into scale factors against a fixed design size,
 * kept in static fields shared by the whole process. updateScale must run before getScaleX and
 * getScaleY return real values; until then both return 1.0. getScreenWidth and getScreenHeight
 * query the display afresh on each call and do not touch the stored state.
 */
package com.igaworks.displayad.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public class ScreenMetrics {
    private static double scaleX = 1.0;
    private static double scaleY = 1.0;

    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static void updateScale(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        // getSize with a Point is used from API 13 on, and older devices fall back to the
        // deprecated width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

        // Scale relative to a 720x1280 design resolution
        try {
            Configuration cfg = activity.getResources().getConfiguration();

            // Example: a portrait 1080x1920 screen gives 1080/720 = 1.5 and 1920/1280 = 1.5. A
            // null configuration or any non-portrait orientation uses the swapped 1280x720 design.
            if (cfg != null && cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
                scaleX = screenWidth / 720.0;
                scaleY = screenHeight / 1280.0;
            } else {
                scaleX = screenWidth / 1280.0;
                scaleY = screenHeight / 720.0;
            }
        } catch (Exception e) {
            // If reading the configuration fails, portrait ratios are assumed.
            scaleX = screenWidth / 720.0;
            scaleY = screenHeight / 1280.0;
        }
    }

    public static double getScaleX() {
        return scaleX;
    }

    public static double getScaleY() {
        return scaleY;
    }

    public static int getScreenWidth(Activity activity) {
        int screenWidth = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
            } else {
                screenWidth = display.getWidth();
            }
        } catch (Exception e) {
        }
        // Returns 0 when the display can't be read, for example with a null activity.
        return screenWidth;
    }

    public static int getScreenHeight(Activity activity) {
        int screenHeight = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            } else {
                screenHeight = display.getHeight();
            }
        } catch (Exception e) {

        }
        return screenHeight;
    }
}
