/*
 * Robolectric tests of InterstitialManager and InterstitialActivity against AdServer. setUp starts
 * the server on the ad folder and builds a plain host activity. load sets the shared listener,
 * calls loadAd and returns the activity intent the host was asked to start, or null. The tests
 * build InterstitialActivity from that intent and reach its views by position through frame, so
 * they depend on the child order of its layout.
 */
package com.igaworks.displayad.popup;

import static com.igaworks.displayad.TestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.igaworks.displayad.TestAds;
import com.igaworks.displayad.activity.InterstitialActivity;
import com.igaworks.displayad.net.AdRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private Activity host;
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * events list.
     */
    private TestAds.Events events = new TestAds.Events();

    @Before
    public void setUp() throws Exception {
        TestAds.startServer("stubs/ads");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent load(String spotKey) throws Exception {
        InterstitialManager manager = InterstitialManager.getInstance(spotKey);
        manager.setEventListener(events);
        manager.loadAd(host);
        // The condition given to await is a first listener callback, so the started intent is read
        // only after loadAd has answered.
        await(() -> !events.list.isEmpty());
        return shadowOf(host).getNextStartedActivity();
    }

    /** The frame that holds the ad's content and its close button, last. */
    private static ViewGroup frame(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // In image ads the frame holds the placeholder, the banner layout and the close button, in
        // that order; in web ads the WebView comes first and a progress holder sits at index 2.
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsImageAdAndClosesOnCloseButton() throws Exception {
        // AdServer.reports is static and kept across tests, so it is cleared before this test's
        // report is looked for.
        AdServer.reports.clear();
        Intent intent = load("image_spot");
        assertEquals(Arrays.asList("success"), events.list);
        assertEquals(AdRequester.serverUrl + "images/banner.png", intent.getStringExtra("imageURL"));
        assertEquals(320, intent.getIntExtra("imageWidth", 0));
        assertEquals(480, intent.getIntExtra("imageHeight", 0));
        assertEquals("https://example.com/interstitial/image", intent.getStringExtra("redirectURL"));
        assertEquals(AdRequester.serverUrl + "images/close.png", intent.getStringExtra("closeBtnURL"));
        assertEquals("image_spot", intent.getStringExtra("spotKey"));
        // The default given is true, so a missing extra also fails this check.
        assertFalse(intent.getBooleanExtra("isWebContent", true));
        // The impression report is sent apart from the success callback, so it is awaited;
        // AdServer stores the path of each request that starts with /report/.
        await(() -> AdServer.reports.contains("/report/image_spot"));

        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        ViewGroup frame = frame(activity);
        ImageView banner = (ImageView) ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
        ImageView close = (ImageView) frame.getChildAt(2);
        await(() -> banner.getDrawable() != null && close.getDrawable() != null);
        assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        // Once the banner is shown, the placeholder at child 0 is hidden.
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());

        // Tapping the banner opens the redirect URL with an ACTION_VIEW intent.
        banner.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/interstitial/image", view.getDataString());

        // Closing finishes the activity and adds the closed callback after success.
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("success", "closed"), events.list);
    }

    @Test
    public void loadsWebContentAfterDelay() throws Exception {
        Intent intent = load("web_spot");
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        ViewGroup frame = frame(activity);
        WebView webView = (WebView) frame.getChildAt(0);
        ProgressBar progress = (ProgressBar) ((ViewGroup) frame.getChildAt(2)).getChildAt(0);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Web data goes to the WebView only after a delay, and moving the main looper's clock 500
        // ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String data = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The loaded page is the ad's WebData with a script appended.
        assertTrue(data.startsWith(intent.getStringExtra("WebData") + "<script>"));

        // Reporting 100 percent progress hides the bar as INVISIBLE, not GONE, so it keeps its
        // space in the layout.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void reportsNoAdAndShowsPlaceholderForMissingImage() throws Exception {
        // For an unknown spot AdServer answers with Result false; no activity is started and the
        // listener is expected to get failure 5002.
        assertNull(load("no_such_spot"));
        assertEquals(Arrays.asList("failed 5002"), events.list);

        // The intent is built by hand, and AdServer answers 404 for an image file it lacks, so the
        // banner can't load.
        Intent intent = new Intent(host, InterstitialActivity.class)
                .putExtra("imageURL", AdRequester.serverUrl + "images/missing.png").putExtra("spotKey", "image_spot");
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        ViewGroup frame = frame(activity);
        LinearLayout bannerLayout = (LinearLayout) frame.getChildAt(1);
        await(() -> bannerLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
        // The failed banner's layout is hidden, and the placeholder stays visible with a
        // background set.
        assertNotNull(frame.getChildAt(0).getBackground());
    }
}
