/*
 * Adapts a Boolean lambda to View.OnLongClickListener; true consumes the long click.
 */
package io.legado.app.ui.main.booklist

import android.view.View

class OnLongClickFunction(private val listener: (View) -> Boolean) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        return listener(v)
    }
}
