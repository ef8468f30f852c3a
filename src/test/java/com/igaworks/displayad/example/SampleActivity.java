/*
 * A host activity that uses both ad types: onCreate registers a listener and loads an interstitial
 * for interstitialSpot, and each back press builds a new PopupAdManager and loads the popup for
 * popupSpot. Every callback of either listener is appended to events and printed, and that list is
 * what SampleRun waits on to follow the ads.
 */
package com.igaworks.displayad.example;

import android.app.Activity;
import android.os.Bundle;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;
import com.igaworks.displayad.popup.InterstitialManager;
import com.igaworks.displayad.popup.PopupAdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A host app's screen: an interstitial ad when it opens, the exit popup ad on the back key.
 */
public class SampleActivity extends Activity {
    /**
     * Static and writable so SampleRun can replace the spot keys from system properties; they are
     * read when onCreate and onBackPressed run, so any change must come before those.
     */
    public static String interstitialSpot = "image_spot";
    public static String popupSpot = "exit_popup";

    /** Every event printed so far, for whoever drives the app. */
    public final List<String> events = new ArrayList<String>();

    private void print(String event) {
        events.add(event);
        System.out.println("app got " + event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialManager interstitial = InterstitialManager.getInstance(interstitialSpot);
        interstitial.setEventListener(new IInterstitialEventCallbackListener() {
            public void OnInterstitialReceiveSuccess() { print("OnInterstitialReceiveSuccess"); }
            public void OnInterstitialReceiveFailed(DAErrorCode code) { print("OnInterstitialReceiveFailed " + code.getErrorCode()); }
            public void OnInterstitialClosed() { print("OnInterstitialClosed"); }
        });
        interstitial.loadAd(this);
    }

    /**
     * super.onBackPressed is not called, so back alone never finishes the activity; leaving is up
     * to the popup, whose OK button finishes the activity in PopupAdManagerTest.
     */
    @Override
    public void onBackPressed() {
        PopupAdManager popup = new PopupAdManager(this);
        popup.setEventListener(new IPopupEventCallbackListener() {
            public void OnPopupAdReceiveSuccess() { print("OnPopupAdReceiveSuccess"); }
            public void OnPopupAdReceiveFailed(DAErrorCode code) { print("OnPopupAdReceiveFailed " + code.getErrorCode()); }
            public void OnPopupAdClosed() { print("OnPopupAdClosed"); }
        });
        popup.loadAd(this, popupSpot);
    }
}
