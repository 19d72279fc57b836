/*
 * Wraps a Kotlin lambda as a View.OnClickListener and passes each clicked view to it.
 */
package io.legado.app.ui.widget.font

import android.view.View

class FunctionClickListener(private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(view)
    }
}
