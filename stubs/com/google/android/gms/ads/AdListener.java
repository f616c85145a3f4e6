// Stand-in for Google Mobile Ads: AdListener, the callbacks of an ad. Every callback does nothing
// by default.
package com.google.android.gms.ads;

/**
 * Ad event callbacks. Subclasses override the ones they need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
