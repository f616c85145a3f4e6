// Stand-in for Google Mobile Ads: AdRequest, the options sent with an ad load (none here).
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in carries no options.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
