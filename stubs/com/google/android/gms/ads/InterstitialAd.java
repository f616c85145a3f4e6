// Stand-in for Google Mobile Ads: InterstitialAd, a fullscreen ad. A load answers on the main
// thread with a plain test ad; show() reports it opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fullscreen ad served by the stand-in ad service.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Requests an ad. The answer is posted to the main thread, so the listener in place at that
     * moment gets onAdLoaded().
     */
    public void loadAd(AdRequest adRequest) {
        // Loads even with no ad unit id set; the real SDK throws there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Shows a loaded ad: reports it opened, seen and closed. An ad is shown once; a second
     * show(), or one before the load answered, does nothing.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdClosed();
        }
    }
}
