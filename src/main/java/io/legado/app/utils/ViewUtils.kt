package io.legado.app.utils

import android.view.View

object ViewUtils {
    /** Makes the view invisible; it keeps its place in the layout. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.INVISIBLE
    }
}
