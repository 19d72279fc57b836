/*
 * Runs the caller's optional download handler with the confirm text view as its view, then
 * dismisses the dialog.
 */
package io.legado.app.utils

import android.view.View
import android.widget.TextView

internal class DownloadConfirmWithListener(
    private val okClick: View.OnClickListener?,
    private val confirmTv: TextView,
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        okClick?.onClick(confirmTv)
        dialog.dismiss()
    }
}
