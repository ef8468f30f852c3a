package com.igaworks.displayad.interfaces;

/**
 * Receives the ad server's answer to a request, on the main thread.
 */
public interface NetResponseListener {
    /**
     * isFail is true exactly when resultJsonString is null; requestID is empty for reports.
     */
    void onNetResponseListener(int requestType, String resultJsonString, String requestID, boolean isFail);
}
