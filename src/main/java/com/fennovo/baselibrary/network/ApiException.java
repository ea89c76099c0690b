/*
 * Runtime exception carrying a server error code alongside its message; the message-only
 * constructor leaves the code at 0.
 */
package com.fennovo.baselibrary.network;

public class ApiException extends RuntimeException {
    int mErrorCode;

    public ApiException(String errorMsg) {
        super(errorMsg);
    }

    public ApiException(String errorMsg, int errorCode) {
        super(errorMsg);
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }
}
