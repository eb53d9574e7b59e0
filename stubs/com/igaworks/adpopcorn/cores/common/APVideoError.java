/*
 * Stand-in for AdPopcorn's video-ad error: a code and a message.
 */
package com.igaworks.adpopcorn.cores.common;

public class APVideoError {

    private final int errorCode;
    private final String errorMessage;

    public APVideoError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
