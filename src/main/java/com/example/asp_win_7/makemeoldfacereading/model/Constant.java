/*
 * Holds app-wide static values: the preference key and network names that AdsClass alternates
 * between, global flags, service URL strings, preference key names and a connectivity check.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {
    /**
     * AdsClass.ShowADS draws from 0 to Priority-1 and loads an ad only on 0, so a value of 2 loads
     * on about one call in two and 1 on every call.
     */
    public static int Priority = 2;
    /**
     * Preference key under which PrefrenceADS stores ADS_GOOGLE or ADS_FB as the next network to
     * try.
     */
    public static String type_ads = "type_ads";
    public static String ADS_GOOGLE = "google";
    public static String ADS_FB = "facebook";



    public static boolean iscameraclick = false;
    public static boolean isfromvideo=false;
    public static boolean isfromimage=false;

    public static boolean isrewaerdedclick=false;

    public static boolean isgallerycilck=false;

    public static String adsIhalfUrl = "http://ads-host.example/MoreApp/ManageAds/AllIcons/";
    /**
     * The ad-settings service; the app id is appended.
     */
    public static String adsServiceUrl = "http://ads.example/MoreApp/ManageAds/Services/ManageAds.php?appid=";
    public static String isRated = "isRated", isRated1 = "isRated1";
    public static int showrateflag = 1;
    public static String is705 = "is705", is706 = "is706", is707 = "is707", is708 = "is708", is709 = "is709", is741 = "is741";
    /**
     * Counts a network that is connected or still connecting as online, which is looser than
     * AdsClass.isNetworkAvailable.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
