package io.legado.app.utils

import android.content.Context
import android.preference.PreferenceManager

/** Reads the app's default SharedPreferences, the store PreferenceUtils writes. */
fun Context.getPrefInt(key: String, defValue: Int = 0): Int =
    PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defValue)
