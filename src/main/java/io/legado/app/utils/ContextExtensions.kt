package io.legado.app.utils

import android.content.Context
import android.preference.PreferenceManager

// The app's default SharedPreferences, the store PreferenceUtils writes.

fun Context.getPrefBoolean(key: String, defValue: Boolean = false): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, defValue)

fun Context.putPrefBoolean(key: String, value: Boolean = false) =
    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, value).apply()

fun Context.getPrefString(key: String, defValue: String? = null): String? =
    PreferenceManager.getDefaultSharedPreferences(this).getString(key, defValue)
