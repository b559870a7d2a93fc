/*
 * Carries an ad failure: errorCode is this layer's own code, while externalErrorCode and
 * errorMessage hold what the dsp reported and stay null when the one-argument constructor is used.
 */
package com.xiaomi.ad.mediation;

/**
 * An ad error: this layer's code, and the dsp's own code and message where there are.
 */
public class MMAdError {
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public MMAdError(int errorCode, String externalErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = externalErrorCode;
        this.errorMessage = errorMessage;
    }
}
