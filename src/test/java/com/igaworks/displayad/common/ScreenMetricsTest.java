/*
 * Runs ScreenMetrics.updateScale on a Robolectric activity under fixed screen qualifiers and
 * checks the stored scale factors against a 720 by 1280 design, whose sides are swapped in
 * landscape.
 */
package com.igaworks.displayad.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenMetricsTest {

    /**
     * The scale getters take no activity, so updateScale must have run first; both tests get that
     * call here.
     */
    private static Activity updated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenMetrics.updateScale(activity);
        return activity;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port-mdpi")
    public void scalesPortraitAgainstPortraitDesign() {
        Activity activity = updated();
        assertEquals(480, ScreenMetrics.getScreenWidth(activity));
        assertEquals(800, ScreenMetrics.getScreenHeight(activity));
        // At mdpi one dp is one pixel: 480/720 ≈ 0.667 across and 800/1280 = 0.625 down.
        assertEquals(480 / 720.0, ScreenMetrics.getScaleX(), 1e-9);
        assertEquals(800 / 1280.0, ScreenMetrics.getScaleY(), 1e-9);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void scalesLandscapeAgainstSwappedDesign() {
        updated();
        // Landscape gives 800/1280 = 0.625 across and 480/720 ≈ 0.667 down.
        assertEquals(800 / 1280.0, ScreenMetrics.getScaleX(), 1e-9);
        assertEquals(480 / 720.0, ScreenMetrics.getScaleY(), 1e-9);
    }
}
