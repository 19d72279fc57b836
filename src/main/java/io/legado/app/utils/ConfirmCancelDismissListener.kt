/*
 * Dismisses the confirm dialog. It is the cancel button's default action.
 */
package io.legado.app.utils

import android.view.View

internal class ConfirmCancelDismissListener(
    private val confirmDialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        confirmDialog.dismiss()
    }
}
