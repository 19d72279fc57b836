package io.legado.app.utils

import android.view.View

object ViewUtils {

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Makes the view invisible; it keeps its place in the layout. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.INVISIBLE
    }
}
