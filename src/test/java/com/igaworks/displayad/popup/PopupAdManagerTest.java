/*
 * Robolectric tests of PopupAdManager against AdServer. Each load sets the shared listener, calls
 * loadAd with the activity and spot, waits for a first callback and returns the latest dialog
 * Robolectric saw. button then finds a dialog button by its exact label and throws AssertionError
 * when none matches.
 */
package com.igaworks.displayad.popup;

import static com.igaworks.displayad.TestAds.await;
import static com.igaworks.displayad.TestAds.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.displayad.TestAds;
import com.igaworks.displayad.net.AdRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class PopupAdManagerTest {
    private Activity activity;
    private TestAds.Events events = new TestAds.Events();

    @Before
    public void setUp() throws Exception {
        TestAds.startServer("stubs/ads");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog load(String spotKey) throws Exception {
        return load(new PopupAdManager(activity), spotKey);
    }

    /**
     * Lets a test pass a manager built with either constructor.
     */
    private Dialog load(PopupAdManager manager, String spotKey) throws Exception {
        manager.setEventListener(events);
        manager.loadAd(activity, spotKey);
        await(() -> !events.list.isEmpty());
        // If the new load showed nothing, this can be a dialog from an earlier load in the same
        // test.
        return ShadowDialog.getLatestDialog();
    }

    private Button button(Dialog dialog, String text) {
        for (Button button : views(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void showsFirstAdAndClosesOnCancel() throws Exception {
        // reports is static and shared across tests, so it is cleared first.
        AdServer.reports.clear();
        Dialog dialog = load("exit_popup");
        assertEquals(Arrays.asList("success"), events.list);
        assertTrue(dialog.isShowing());
        ImageView image = views(dialog.getWindow().getDecorView(), ImageView.class).get(0);
        await(() -> image.getDrawable() != null);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Exactly one report is expected, and its path names popup1, not the spot key exit_popup.
        assertEquals(Arrays.asList("/report/popup1"), AdServer.reports);
        boolean hasQuestion = false;
        for (TextView text : views(dialog.getWindow().getDecorView(), TextView.class)) {
            hasQuestion |= text.getText().toString().equals("Before you go, have a look at our new game!");
        }
        assertTrue(hasQuestion);

        // Cancel dismisses the dialog and fires the close callback but leaves the activity
        // running; idle lets the dismissal run.
        button(dialog, "Cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("success", "closed"), events.list);

        // A second load on the same spot shows a new dialog, and its OK button finishes the
        // activity.
        button(load("exit_popup"), "OK").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsWithNoArgumentConstructor() throws Exception {
        // The no-argument manager still gets the activity through loadAd.
        load(new PopupAdManager(), "exit_popup");
        assertEquals(Arrays.asList("success"), events.list);
    }

    @Test
    public void reportsFailures() throws Exception {
        load("no_such_spot");
        assertEquals(Arrays.asList("failed 5002"), events.list);
        // The list is cleared so the second failure is checked on its own.
        events.list.clear();
        // serverUrl is static, and pointing it at a port where nothing listens makes the request
        // fail, which the test expects as code 5000.
        AdRequester.serverUrl = "http://localhost:1/";
        load("exit_popup");
        assertEquals(Arrays.asList("failed 5000"), events.list);
    }
}
