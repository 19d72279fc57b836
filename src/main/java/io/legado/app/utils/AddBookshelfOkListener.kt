/*
 * Forwards a confirm tap on the add-bookshelf dialog to the caller's handler, if any, and leaves
 * the dialog open.
 */
package io.legado.app.utils

import android.view.View
import android.widget.TextView

internal class AddBookshelfOkListener(
    private val okClick: View.OnClickListener?,
    private val confirmTv: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        okClick?.onClick(confirmTv)
    }
}
