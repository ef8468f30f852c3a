package com.igaworks.displayad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;
import com.igaworks.displayad.net.AdRequester;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.AdServer;

/** The ad server stand-in, waiting on the main looper, and a listener that records the events. */
public class TestAds {
    private static HttpServer server;

    /** Starts the stand-in once on a free port and points the library at it. */
    public static void startServer(String folder) throws Exception {
        // One server for the whole run; later calls only point the library at it again.
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = AdServer.start(0, folder);
        }
        // Set again on every call, as serverUrl is a shared static.
        AdRequester.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        // 500 tries of 10 ms, about five seconds; each try idles the main looper so posted replies
        // are delivered.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met on the last try still passes.
        assertTrue("timed out", done.call());
    }

    /** The views of a type below a root, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // The root counts first, then its children, depth first.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static class Events implements IPopupEventCallbackListener, IInterstitialEventCallbackListener {
        public final List<String> list = new ArrayList<String>();

        /**
         * Popup and interstitial events record the same strings, so both are checked the same way.
         */
        public void OnPopupAdReceiveSuccess() { list.add("success"); }
        public void OnPopupAdReceiveFailed(DAErrorCode code) { list.add("failed " + code.getErrorCode()); }
        public void OnPopupAdClosed() { list.add("closed"); }
        public void OnInterstitialReceiveSuccess() { list.add("success"); }
        public void OnInterstitialReceiveFailed(DAErrorCode code) { list.add("failed " + code.getErrorCode()); }
        public void OnInterstitialClosed() { list.add("closed"); }
    }
}
