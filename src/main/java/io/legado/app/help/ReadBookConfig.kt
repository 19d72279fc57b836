package io.legado.app.help

import android.content.Context
import io.legado.app.App

/** The reader's settings. pageAnim: how pages turn; 3 is scrolling. */
object ReadBookConfig {
    private val prefs get() = App.INSTANCE.getSharedPreferences("read_config", Context.MODE_PRIVATE)

    var pageAnim: Int
        get() = prefs.getInt("pageAnim", 0)
        set(value) = prefs.edit().putInt("pageAnim", value).apply()
}
