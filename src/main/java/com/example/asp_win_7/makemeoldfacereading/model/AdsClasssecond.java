/*
 * Loads Facebook native ads for a Context given at construction and inserts them into a
 * LinearLayout supplied by the caller. Each load method creates a new NativeAd, registers a test
 * device, attaches a listener and starts the request; the two methods differ only in the layout
 * they inflate. When the ad loads, the listener inflates the layout and adds it to the container.
 * It then fills the title, social context, body and call-to-action views and adds an
 * AdChoicesView. Finally, it registers the whole inflated view as the clickable area.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClasssecond {
    private InterstitialAd fbFullscreen;
    LinearLayout adView;
    /**
     * fbNativeAds is shared by both load methods. A second call replaces the reference, so each
     * listener reads the ad passed in to onAdLoaded.
     */
    private NativeAd fbNativeAds,nativeAd;

    /**
     * Used for the ad id resource, for inflation and for the AdChoicesView, so it must still be
     * usable when onAdLoaded fires later.
     */
    private  Context activity;
    /**
     * Takes AdsClass's simple name, so these logs appear under the same tag as AdsClass.
     */
    private static final String TAG = AdsClass.class.getSimpleName();

    public AdsClasssecond(Context activity)
    {
        this.activity=activity;
    }


    /**
     * Returns min to max-1; max must be greater than min.
     */
    private int getRandomNumber(int min, int max) {
        return (new Random()).nextInt(max - min) + min;
    }


    /**
     * Fills the container using the facebook_native_big layout.
     */
    public void loadFacebookNativeAdWithMedia(final LinearLayout nativeAdContainer) {
        fbNativeAds=new NativeAd(activity, activity.getResources().getString(R.string.Facebook_Native_Ad_ID));
        // The test device is registered on every call, before the request starts.
        AdSettings.addTestDevice("8038e9b4-e892-4cd0-b363-5ee20268b557");
        // Set a listener to get notified on changes or when the native ad is loaded.
        fbNativeAds.setAdListener(new NativeAdListener() {
            // Only logs; the ad view is built in onAdLoaded, not here.
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.


                Log.e(TAG, "onError facebook native adsmedia: " + ad);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // On error, nothing is added, so the container keeps its previous children.
                Log.e(TAG, "onError facebook native ads: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                // The local name hides the field of the same name for the rest of this callback.
                NativeAd fbNativeAds = (NativeAd) ad;

                // Inflate Native Ad into Container
                // attachToRoot false makes inflate return the LinearLayout itself, with layout
                // params from the container. The addView on the next line then attaches it once.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_native_big, nativeAdContainer, false);
                // The container is not cleared first, so two successful loads into the same
                // container leave two ad views in it.
                nativeAdContainer.addView(adView);

                // The inflated layout must define each of these ids. The text calls below run
                // outside the try block, so a missing text view throws from this callback.
                AdIconView adIconView = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                adTitle.setText(fbNativeAds.getAdvertiserName());
                adSocialContext.setText(fbNativeAds.getAdSocialContext());
                adBody.setText(fbNativeAds.getAdBodyText());
                // INVISIBLE keeps the button's space in the layout when there is no call to
                // action.
                adCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                adCallToAction.setText(fbNativeAds.getAdCallToAction());

                // A failure in AdChoices setup or registration is only logged. The ad view then
                // stays in the container already filled with text.
                try {
                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    // The whole inflated view is the only entry, so a tap anywhere on it counts as
                    // a click on the ad.
                    clickableViews.add(adView);
                    fbNativeAds.registerViewForInteraction(adView, adMedia, adIconView, clickableViews);
                } catch (Exception e) {

                    Log.e(TAG, "onAdLoaded: " + e);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });

        // Initiate a request to load an ad.
        fbNativeAds.loadAd();
    }

    /**
     * Same flow as loadFacebookNativeAdWithMedia, but with the facebook_native_main_logo layout;
     * its onError logs the ad object instead of the error message.
     */
    public void loadFacebookNativeAdWithMediasmall(final LinearLayout nativeAdContainer) {
        fbNativeAds=new NativeAd(activity, activity.getResources().getString(R.string.Facebook_Native_Ad_ID));
        AdSettings.addTestDevice("8038e9b4-e892-4cd0-b363-5ee20268b557");

        // Set a listener to get notified on changes or when the native ad is loaded.
        fbNativeAds.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.


                Log.e(TAG, "onError facebook native adsmedia: " + ad);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e(TAG, "onError facebook native ads: " + ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                NativeAd fbNativeAds = (NativeAd) ad;

                // Inflate Native Ad into Container
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_native_main_logo, nativeAdContainer, false);
                // As in the big variant, repeated loads add another child each time.
                nativeAdContainer.addView(adView);

                AdIconView adIconView = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                adTitle.setText(fbNativeAds.getAdvertiserName());
                adSocialContext.setText(fbNativeAds.getAdSocialContext());
                adBody.setText(fbNativeAds.getAdBodyText());
                adCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                adCallToAction.setText(fbNativeAds.getAdCallToAction());

                try {
                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adView);
                    fbNativeAds.registerViewForInteraction(adView, adMedia, adIconView, clickableViews);
                } catch (Exception e) {

                    Log.e(TAG, "onAdLoaded: " + e);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });

        // Initiate a request to load an ad.
        fbNativeAds.loadAd();
    }



}
