/*
 * Robolectric tests for the ad helpers. ShowADS reads the network stored under Constant.type_ads,
 * loads an interstitial for it and stores the other network for the next call. loadfb opens a wait
 * dialog that must not appear once the activity is gone. AdsClasssecond inflates native ads into
 * two containers. setUp builds a plain Activity and clears the two static ad fields, since they
 * outlive each test and the assertions read them directly.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private PrefrenceADS preference;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        preference = new PrefrenceADS(activity);
        // The static ad fields would otherwise still hold the ad loaded by an earlier test.
        AdsClass.mInterstitialAd = null;
        AdsClass.fbFullscreen = null;
    }

    @Test
    public void showAdsAlternatesTheSavedNetwork() {
        // with Priority 1 every call tries an ad
        Constant.Priority = 1;
        // Google is saved, so the first call loads the Google interstitial and stores FB for the
        // next call.
        preference.save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);

        AdsClass.ShowADS(activity);
        assertEquals(Constant.ADS_FB, preference.get_STRING(Constant.type_ads, ""));
        assertNotNull(AdsClass.mInterstitialAd);
        assertNull(AdsClass.fbFullscreen);
        // Runs pending main-thread work so the first ad's callbacks finish before the second call.
        shadowOf(Looper.getMainLooper()).idle();

        AdsClass.ShowADS(activity);
        assertEquals(Constant.ADS_GOOGLE, preference.get_STRING(Constant.type_ads, ""));
        assertNotNull(AdsClass.fbFullscreen);
        // the wait dialog shows until the ad answers, which shows it at once
        shadowOf(Looper.getMainLooper()).idle();
        // Once the FB ad answers and is shown, the wait dialog is closed and the ad no longer
        // counts as loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AdsClass.fbFullscreen.isAdLoaded());
    }

    @Test
    public void showAdsLoadsNothingWithoutASavedNetworkOrOffline() {
        // No network type has been saved yet, so even with Priority 1 nothing loads.
        Constant.Priority = 1;
        AdsClass.ShowADS(activity);
        assertNull(AdsClass.mInterstitialAd);
        assertNull(AdsClass.fbFullscreen);

        preference.save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
        // With no active network ShowADS loads nothing and leaves the saved type unchanged, unlike
        // the online call, which flips it.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdsClass.ShowADS(activity);
        assertNull(AdsClass.mInterstitialAd);
        assertEquals(Constant.ADS_GOOGLE, preference.get_STRING(Constant.type_ads, ""));
    }

    @Test
    public void aDestroyedActivityGetsNoWaitDialog() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // loadfb queues its wait dialog, and the activity is destroyed before the looper runs, so
        // no dialog must come up.
        AdsClass.loadfb(controller.get());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nativeAdFillsTheContainerWithTheBigAndTheSmallLayout() {
        LinearLayout big = new LinearLayout(activity);
        LinearLayout small = new LinearLayout(activity);
        // one instance loads both before either ad answers
        AdsClasssecond ads = new AdsClasssecond(activity);
        ads.loadFacebookNativeAdWithMedia(big);
        ads.loadFacebookNativeAdWithMediasmall(small);
        // Nothing is inflated until the loads answer on the main looper.
        assertEquals(0, big.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();

        // Each container gets one inflated ad layout with a filled title and one AdChoices view.
        for (LinearLayout container : new LinearLayout[]{big, small}) {
            assertEquals(1, container.getChildCount());
            TextView title = container.findViewById(R.id.native_ad_title);
            assertFalse(title.getText().toString().isEmpty());
            LinearLayout choices = container.findViewById(R.id.ad_choices_container);
            assertEquals(1, choices.getChildCount());
        }
    }
}
