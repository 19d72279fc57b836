/*
 * Forwards a cancel tap on the add-bookshelf dialog to the caller's handler, if any, without
 * dismissing the dialog.
 */
package io.legado.app.utils

import android.view.View
import android.widget.TextView

internal class AddBookshelfCancelListener(
    private val cancelClick: View.OnClickListener?,
    private val cancelTv: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        cancelClick?.onClick(cancelTv)
    }
}
