/*
 * Plays both the host and the user of SampleActivity, and only prints. It starts the ad server on
 * a folder, applies the spot overrides, builds the activity and waits for its first interstitial
 * callback. If an InterstitialActivity was started, it is built from that intent, its web or image
 * content is described and its close button is clicked. Then it presses back, waits for a new
 * callback and, when a dialog is showing, prints the dialog's texts and clicks a button.
 */
package com.igaworks.displayad.example;

import static com.igaworks.displayad.TestAds.await;
import static com.igaworks.displayad.TestAds.views;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.displayad.TestAds;
import com.igaworks.displayad.activity.InterstitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: plays the host and the user of SampleActivity against the ad server stand-in and
 * prints what it sees. Run alone with mvn -q test -Dtest=SampleRun [-Dads=FOLDER]
 * [-Dinterstitial=SPOT] [-Dpopup=SPOT]. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleRun {

    @Test
    public void run() throws Exception {
        TestAds.startServer(System.getProperty("ads", "stubs/ads"));
        // The overrides must be in place before the activity is built, because onCreate reads
        // interstitialSpot.
        SampleActivity.interstitialSpot = System.getProperty("interstitial", SampleActivity.interstitialSpot);
        SampleActivity.popupSpot = System.getProperty("popup", SampleActivity.popupSpot);

        SampleActivity app = Robolectric.buildActivity(SampleActivity.class).setup().get();
        await(() -> !app.events.isEmpty());
        // This is null when the interstitial failed, as InterstitialManagerTest shows for an
        // unknown spot, and then the interstitial part is skipped.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null) {
            InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
            ViewGroup content = ad.findViewById(android.R.id.content);
            // Child 0 of the frame is a WebView for web ads and otherwise a placeholder, and for
            // image ads the banner's layout is at child 1.
            ViewGroup frame = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            if (frame.getChildAt(0) instanceof WebView) {
                // Web data reaches the WebView only after a delay, so the main looper's clock is
                // moved 500 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                System.out.println("interstitial shows web content: "
                        + shadowOf((WebView) frame.getChildAt(0)).getLastLoadDataWithBaseURL().data);
            } else {
                ImageView banner = (ImageView) ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
                // The banner loads asynchronously, and a banner whose image can't be fetched gets
                // its layout set to GONE instead, so either outcome ends the wait.
                await(() -> banner.getDrawable() != null || frame.getChildAt(1).getVisibility() == View.GONE);
                System.out.println(banner.getDrawable() != null
                        ? "interstitial shows a banner of " + ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth()
                                + "x" + ((BitmapDrawable) banner.getDrawable()).getBitmap().getHeight()
                        : "interstitial shows the placeholder: its banner could not be loaded");
            }
            System.out.println("its redirect URL: " + intent.getStringExtra("redirectURL"));
            System.out.println("tapping the close button");
            // Web ads put a progress holder after the close button, so close is second to last;
            // image ads end with the close button.
            frame.getChildAt(frame.getChildCount() - (intent.getBooleanExtra("isWebContent", false) ? 2 : 1)).performClick();
            System.out.println("interstitial finishing: " + ad.isFinishing());
        }

        System.out.println("pressing back");
        // Counting first lets the wait notice the popup's callback even though the interstitial's
        // callback is already in the list.
        int seen = app.events.size();
        app.onBackPressed();
        await(() -> app.events.size() > seen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            for (TextView text : views(dialog.getWindow().getDecorView(), TextView.class)) {
                System.out.println("exit dialog " + (text instanceof Button ? "button: " : "text: ") + text.getText());
            }
            System.out.println("tapping OK");
            views(dialog.getWindow().getDecorView(), Button.class).get(0).performClick();
            // idle runs the main-looper work the click posted before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("app finishing: " + app.isFinishing());
    }
}
