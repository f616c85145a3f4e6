package com.example.asp_win_7.makemeoldfacereading;

/**
 * Tells NewPhotoActivity where its photo comes from: the gallery or the camera.
 */
public class ALAppController {
    /**
     * Both flags are static, so every screen shares one value; both start false.
     */
    public static boolean shouldLaunchPhotoGallery = false;
    public static boolean isImageCaptured = false;
}
