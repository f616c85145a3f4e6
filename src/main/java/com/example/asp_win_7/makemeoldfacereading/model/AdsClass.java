/*
 * Static helpers that alternate full-screen interstitials between Facebook and Google ad networks.
 * ShowADS checks the network and makes a random draw. On a hit, it reads the preferred network
 * from PrefrenceADS, loads that network's interstitial, and stores the other network for the next
 * time. Each loader shows a non-cancelable "Please wait" dialog, kept up by a 20-second
 * CountDownTimer. The loaded ad is shown as soon as its load callback fires. A load error also
 * writes the other network into the preference. The timer and ad objects are static fields shared
 * by every call.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.util.Log;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClass {
    private static final String TAG = AdsClass.class.getSimpleName();
    public static boolean isgoogleloaded=false;
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public static Context activity;
    /**
     * Listeners read this field when they fire, so they cancel whichever timer was started last,
     * not necessarily the one started by their own load.
     */
    static CountDownTimer countDownTimer;
    public static InterstitialAd fbFullscreen;
    public AdsClass() {
    }

    /**
     * Returns 0 to max-1; max must be positive or Random.nextInt throws IllegalArgumentException.
     */
    public static int getRandomNumber(int max) {
        return new Random().nextInt(max);
    }

    /**
     * Returns min to max-1, for example (3, 7) gives 3, 4, 5 or 6; max must be greater than min.
     */
    public static int getRandomNumber(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }


    /**
     * Does nothing without an active connected network; otherwise the dialog, timer and ad request
     * all start in this call.
     */
    public static void loadfb(final Activity act) {
        if(AdsClass.isNetworkAvailable(act)) {

            List<String> testDevices = new ArrayList<>();
            testDevices.add("8038e9b4-e892-4cd0-b363-5ee20268b557");
            // Registers a fixed device id as a test device with the Facebook SDK before the
            // request is made.
            AdSettings.addTestDevices(testDevices);

            final ProgressDialog progressDialog = new ProgressDialog(act);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // Runs 20000 ms in 1000 ms ticks. Calling show() on each tick keeps the dialog up, and
            // onFinish dismisses it if no ad callback arrived within 20 seconds. Once the activity
            // is destroyed its window is gone, so the dialog is left alone.
            countDownTimer = new CountDownTimer(20000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (!act.isDestroyed()) progressDialog.show();
                }

                public void onFinish() {

                    if (!act.isDestroyed()) progressDialog.dismiss();
                }

            };
            countDownTimer.start();
            // The ad object is stored in the static field, so the onAdLoaded check below sees the
            // most recently created ad.
            fbFullscreen = new InterstitialAd(act, act.getResources().getString(R.string.Facebook_Interstitial_Ad_ID));
            fbFullscreen.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "onInterstitialDisplayed: ");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Hide your loader
                    countDownTimer.cancel();
                    if (!act.isDestroyed()) progressDialog.dismiss();
                    Log.e(TAG, "onInterstitialDismissed: ");

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    countDownTimer.cancel();
                    if (!act.isDestroyed()) progressDialog.dismiss();
                    Log.e(TAG, "onError facebook fullscreen: " + adError.getErrorMessage());
                    // Points the next ShowADS hit at Google; when loadfb came from ShowADS, this
                    // repeats the value ShowADS already saved.
                    new PrefrenceADS(act).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    countDownTimer.cancel();
                    if (!act.isDestroyed()) progressDialog.dismiss();
                    // Shown straight from the load callback, so the ad appears as soon as the
                    // request succeeds rather than at a later chosen moment.
                    if (fbFullscreen != null && fbFullscreen.isAdLoaded()) {
                        fbFullscreen.show();
                    }
                    Log.e(TAG, "Facebook onAdLoaded: ");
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
            fbFullscreen.loadAd();
        }
    }

    /**
     * Unlike loadfb, the request is sent before the dialog and timer exist, and the listener is
     * attached only after loadAd.
     */
    public static void loadgoogle(final Activity act) {
        if(AdsClass.isNetworkAvailable(act)) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(act);
            mInterstitialAd.setAdUnitId(act.getResources().getString(R.string.Google_Interstitial_Ad_ID));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            final ProgressDialog progressDialog = new ProgressDialog(act);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            countDownTimer = new CountDownTimer(20000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (!act.isDestroyed()) progressDialog.show();
                }

                public void onFinish() {

                    if (!act.isDestroyed()) progressDialog.dismiss();
                }

            };
            countDownTimer.start();

            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    countDownTimer.cancel();
                    if (!act.isDestroyed()) progressDialog.dismiss();
                    // Shown right away in the load callback, while the progress dialog has just
                    // been dismissed.
                    mInterstitialAd.show();
                    Log.e(TAG, "google onAdLoaded: ");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    countDownTimer.cancel();
                    if (!act.isDestroyed()) progressDialog.dismiss();
                    Log.e(TAG, "onAdClosed: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "onAdImpression: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    countDownTimer.cancel();
                    if (!act.isDestroyed()) progressDialog.dismiss();
                    Log.e(TAG, "onAdFailedToLoad: ");
                    // Points the next ShowADS hit at Facebook, the same value ShowADS saves after
                    // calling loadgoogle.
                    new PrefrenceADS(act).save_STRING(Constant.type_ads, Constant.ADS_FB);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.e(TAG, "onAdLeftApplication: ");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "onAdOpened: ");
                }
            });
        }
    }

    /**
     * With Priority 2, randomint is 0 or 1, and only 0 loads an ad, so about half of the calls do
     * anything. The chosen loader runs first, and then the preference flips to the other network.
     * When the stored value is neither ADS_FB nor ADS_GOOGLE, including the default returned when
     * nothing is stored, neither branch runs and no ad is loaded.
     */
    public static void ShowADS(final Activity act) {
        if(AdsClass.isNetworkAvailable(act)) {
            int randomint = AdsClass.getRandomNumber(Constant.Priority);
            Log.e(TAG, "ShowADS: "+randomint);
            if (randomint == 0) {
                if (new PrefrenceADS(act).get_STRING(Constant.type_ads, "").equals(Constant.ADS_FB)) {
                    loadfb(act);
                    new PrefrenceADS(act).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                } else if (new PrefrenceADS(act).get_STRING(Constant.type_ads, "").equals(Constant.ADS_GOOGLE)) {


                    loadgoogle(act);
                    new PrefrenceADS(act).save_STRING(Constant.type_ads, Constant.ADS_FB);

                }
            }


        }
    }

    /**
     * Requires isConnected, so a network that is still connecting counts as unavailable here,
     * while Constant.isOnline would accept it.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
