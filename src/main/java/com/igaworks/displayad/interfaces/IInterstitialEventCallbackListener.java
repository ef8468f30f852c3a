package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * An app's listener for the interstitial ad's events.
 */
public interface IInterstitialEventCallbackListener {
    void OnInterstitialReceiveSuccess();

    /**
     * From the interstitial manager this is 5000, 5002 or 200.
     */
    void OnInterstitialReceiveFailed(DAErrorCode errorCode);

    void OnInterstitialClosed();
}
