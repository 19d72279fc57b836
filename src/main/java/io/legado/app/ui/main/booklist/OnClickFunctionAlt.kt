/*
 * Adapts a Kotlin lambda to View.OnClickListener; the clicked view must be non-null.
 */
package io.legado.app.ui.main.booklist

import android.view.View

class OnClickFunctionAlt(private val listener: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(v!!)
    }
}
