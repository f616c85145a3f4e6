// Stand-in for Facebook Audience Network: NativeAdListener, the callbacks of a native ad.
package com.facebook.ads;

/**
 * Callbacks of a NativeAd.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
