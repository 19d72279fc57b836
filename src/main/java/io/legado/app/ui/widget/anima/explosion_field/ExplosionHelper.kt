/*
 * Finds the ExplosionView already among the window's decor children, or adds one that fills the
 * window, so repeated calls reuse one layer.
 */
package io.legado.app.ui.widget.anima.explosion_field

import android.app.Activity
import android.view.ViewGroup

object ExplosionHelper {

    /** The explosion layer of [activity], laid over its whole window; added once. */
    @JvmStatic
    fun attach(activity: Activity): ExplosionView {
        val root = activity.window.decorView as ViewGroup
        for (i in 0 until root.childCount) {
            (root.getChildAt(i) as? ExplosionView)?.let { return it }
        }
        val view = ExplosionView(activity)
        root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }
}
