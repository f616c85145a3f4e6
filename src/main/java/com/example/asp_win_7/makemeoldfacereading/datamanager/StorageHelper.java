package com.example.asp_win_7.makemeoldfacereading.datamanager;

/**
 * Progress of DataManager.initialize, read by the splash screen's polling thread.
 */
public class StorageHelper {
    /**
     * Both fields are volatile, so the polling thread sees the values written by the thread
     * running initialize.
     */
    private static volatile int progress = 0;
    private static volatile boolean finishedCopying = false;

    /**
     * From 0 to 100.
     */
    public static int getProgress() {
        return progress;
    }

    public static boolean getFinishedCopying() {
        return finishedCopying;
    }

    /**
     * Package-private, so only code in datamanager can change the progress.
     */
    static void setProgress(int value) {
        progress = value;
    }

    static void setFinishedCopying(boolean value) {
        finishedCopying = value;
    }
}
