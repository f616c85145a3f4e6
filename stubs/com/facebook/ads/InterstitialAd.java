// Stand-in for Facebook Audience Network: InterstitialAd, a fullscreen ad. A load answers on the
// main thread with a plain test ad; show() reports it displayed and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fullscreen ad served by the stand-in ad service.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Requests an ad. The answer is posted to the main thread and reports onAdLoaded(this).
     */
    public void loadAd() {
        // Always loads; onError is never called here, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                InterstitialAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * True once a load has answered and the ad has not been shown yet.
     */
    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad: reports it displayed and then dismissed. Does nothing if not loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        InterstitialAdListener listener = adListener;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            // Dismissed at once; the real ad waits for the user to close it.
            listener.onInterstitialDismissed(this);
        }
    }
}
