// Stand-in for Facebook Audience Network: NativeAd, an ad the app lays out itself. A load answers
// on the main thread with plain test texts, which an ad not yet loaded lacks; clicks on registered
// views are reported.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Native ad served by the stand-in ad service.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Requests an ad. The answer is posted to the main thread and reports onAdLoaded(this).
     */
    public void loadAd() {
        // Always loads; onError and onMediaDownloaded never come here, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                NativeAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? "Test Advertiser" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdBodyText() {
        return loaded ? "This is a test ad." : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    /**
     * Makes the given views clickable: a click reports onAdClicked(this) to the listener.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        // Media and icon views stay unfilled, unlike the real SDK.
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(clickListener);
        }
    }
}
