// Stand-in for Facebook Audience Network: InterstitialAdListener, the callbacks of a fullscreen ad.
package com.facebook.ads;

/**
 * Callbacks of an InterstitialAd.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
