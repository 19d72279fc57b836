/*
 * Forwards a download confirm tap to the caller's optional listener with the confirm text view,
 * then dismisses the dialog.
 */
package io.legado.app.utils

import android.view.View
import android.widget.TextView

internal class DownloadDialogConfirmListener(
    private val listener: View.OnClickListener?,
    private val confirmTv: TextView,
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onClick(confirmTv)
        dialog.dismiss()
    }
}
