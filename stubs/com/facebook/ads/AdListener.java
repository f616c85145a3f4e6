// Stand-in for Facebook Audience Network: AdListener, the callbacks shared by all ad types.
package com.facebook.ads;

/**
 * Callbacks common to interstitial and native ads.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
