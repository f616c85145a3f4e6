// Stand-in for Google Mobile Ads: MobileAds, the SDK entry point. Nothing to set up here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ad service stand-in.
 */
public class MobileAds {

    /**
     * Starts the ad service for an app id. The stand-in needs no setup, so this does nothing.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
