// Stand-in for Facebook Audience Network: AdError, the reason an ad failed.
package com.facebook.ads;

/**
 * Why an ad failed to load or show.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
