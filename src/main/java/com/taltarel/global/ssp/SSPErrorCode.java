package com.taltarel.global.ssp;

/**
 * The ad core's errors, each with a code and a message, as the listeners receive them.
 */
public enum SSPErrorCode {
    INVALID_PARAMETER(1000, "Invalid parameter: no placement id"),
    NOT_INITIALIZED(1100, "The SDK is not initialized"),
    NO_AD(5000, "No ad for this placement"),
    NO_AD_LOADED(5001, "No ad is loaded to show"),
    SHOW_FAILED(5002, "The ad could not be shown"),
    SERVER_ERROR(9000, "The ad server's answer could not be read");

    private final int errorCode;
    private final String errorMessage;

    SSPErrorCode(int errorCode, String errorMessage) {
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
