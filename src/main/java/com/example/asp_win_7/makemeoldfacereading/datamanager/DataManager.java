package com.example.asp_win_7.makemeoldfacereading.datamanager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;

/**
 * The user-data folders on external storage: one folder per new photo under Images, and the saved
 * results under Saved Images and Saved Videos.
 */
public class DataManager {
    private static final String ROOT_NAME = "MakeMeOld";

    public static File getRootDir() {
        // All the folders below sit under this one; this call creates nothing.
        return new File(Environment.getExternalStorageDirectory(), ROOT_NAME);
    }

    public static File getImagesDir() {
        return new File(getRootDir(), "Images");
    }

    public static File getSavedImagesDir() {
        return new File(getRootDir(), "Saved Images");
    }

    public static File getSavedVideosDir() {
        return new File(getRootDir(), "Saved Videos");
    }

    /**
     * Prepares the user-data folders, reporting the progress through StorageHelper.
     */
    public static void initialize(Context context) {
        StorageHelper.setFinishedCopying(false);
        StorageHelper.setProgress(0);
        // Progress jumps straight from 0 to 100, with no steps in between.
        mkdirsForUserData();
        StorageHelper.setProgress(100);
        StorageHelper.setFinishedCopying(true);
    }

    public static void mkdirsForUserData() {
        // mkdirs returns false both when the folder exists and when it can't be made; the result
        // is ignored.
        getImagesDir().mkdirs();
        getSavedImagesDir().mkdirs();
        getSavedVideosDir().mkdirs();
    }

    /**
     * One folder per new photo; an empty array when there is none.
     */
    public static File[] getAllImageDirs() {
        File[] dirs = getImagesDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        // listFiles returns null when the folder is missing or can't be read.
        return dirs == null ? new File[0] : dirs;
    }

    /**
     * Makes the folder for a new photo, named by the time it is made.
     */
    public static File newImageDir() {
        // Two calls in the same millisecond get the same folder; the second mkdirs just returns
        // false.
        File dir = new File(getImagesDir(), String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        return dir;
    }
}
