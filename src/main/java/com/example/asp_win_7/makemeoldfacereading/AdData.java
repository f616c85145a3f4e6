package com.example.asp_win_7.makemeoldfacereading;

/**
 * The promo popup's settings, filled from the ad-settings service in MainActivity.
 */
public class AdData {
    /**
     * The ints start at 0 and the strings at null until MainActivity fills them.
     */
    public static int showpopup = 0;
    public static int forcetotap = 0;
    public static String popupimage;
    public static String popuptitle;
    public static String popupappid;
    public static String popupmessage;
}
