// Stand-in for the geetolsdk backend SDK's SpUtils: the app's key-value settings, kept in the
// application's SharedPreferences (file "geetolsdk"). Needs Utils.init(Context) first.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String NAME = "geetolsdk";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so a new application (a new test) gets its own preferences.
     */
    private SharedPreferences prefs() {
        return Utils.context().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * The stored flag, or false when absent.
     */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
