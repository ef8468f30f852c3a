package com.igaworks.displayad.common;

/**
 * The error code handed to an app's listener: 5000 network failure, 5002 no ad, 200 any other.
 */
public class DAErrorCode {
    private int errorCode;

    /**
     * The code is set once here and only read afterwards.
     */
    public DAErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
