package io.legado.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import io.legado.app.App;

/**
 * Key/value store behind AppPrefs, kept in the app's SharedPreferences file "cache_store".
 */
public class CacheStore {
    private final SharedPreferences sp;

    private CacheStore(Context context) {
        sp = context.getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static CacheStore getInstance() {
        return new CacheStore(App.instance());
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
