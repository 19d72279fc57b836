package io.legado.app.utils

import android.content.Context
import android.preference.PreferenceManager

/** Writes the app's default SharedPreferences, the store the reading settings read back. */
object PreferenceUtils {

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }
}
