package io.legado.app.utils

import android.app.Activity
import android.view.View

object LayoutAdjuster {

    /** Scales the share picture area, set in the layout with a fixed size, to 3/4 of the screen width, keeping its shape. */
    @JvmStatic
    fun adjust(view: View, activity: Activity) {
        val lp = view.layoutParams
        val w = activity.resources.displayMetrics.widthPixels * 3 / 4
        lp.height = lp.height * w / lp.width
        lp.width = w
        view.layoutParams = lp
    }
}
