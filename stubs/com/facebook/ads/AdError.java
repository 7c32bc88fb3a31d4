package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (no registry here serves it, and no ad server is reachable):
 * why no ad came.
 */
public class AdError {
    /** What every request of this stand-in reports. */
    public static final AdError NO_AD_SERVER = new AdError(1, "No ad server is reachable: this build holds a stand-in");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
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
