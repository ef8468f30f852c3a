package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * An app's listener for the exit popup ad's events.
 */
public interface IPopupEventCallbackListener {
    void OnPopupAdReceiveSuccess();

    /**
     * Read the reason with getErrorCode() on the given DAErrorCode.
     */
    void OnPopupAdReceiveFailed(DAErrorCode errorCode);

    void OnPopupAdClosed();
}
