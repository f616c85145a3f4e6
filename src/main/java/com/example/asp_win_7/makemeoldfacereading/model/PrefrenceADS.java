/*
 * A thin wrapper over one private SharedPreferences file named PrefrenceADS that stores strings
 * and ints by key; each read falls back to the caller's default when the key is absent.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String and int preferences of the ads and the rate prompts.
 */
public class PrefrenceADS {
    private SharedPreferences preferences;

    public PrefrenceADS(Context context) {
        preferences = context.getSharedPreferences("PrefrenceADS", Context.MODE_PRIVATE);
    }

    public void save_STRING(String key, String value) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value from memory.
        preferences.edit().putString(key, value).apply();
    }

    public String get_STRING(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void save_INT(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int get_INT(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
