package io.legado.app.utils

import android.content.Context

class ScreenMetrics private constructor(context: Context) {
    private val metrics = context.resources.displayMetrics
    val screenWidth: Int = metrics.widthPixels
    val screenHeight: Int = metrics.heightPixels

    fun dpToPx(dp: Int): Int = (dp * metrics.density + 0.5f).toInt()

    companion object {
        @JvmStatic
        fun of(context: Context) = ScreenMetrics(context)

        @JvmStatic
        fun getStatusBarHeight(context: Context?): Int {
            val res = context?.resources ?: return 0
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }
    }
}
