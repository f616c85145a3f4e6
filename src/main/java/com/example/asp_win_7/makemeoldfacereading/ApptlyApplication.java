package com.example.asp_win_7.makemeoldfacereading;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives code without a Context of its own the application context.
 */
public class ApptlyApplication extends Application {
    private static ApptlyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Works only after onCreate has set instance; an earlier call throws NullPointerException.
     */
    public static Context context() {
        return instance.getApplicationContext();
    }
}
