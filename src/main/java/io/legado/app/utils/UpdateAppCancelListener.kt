/*
 * Dismisses the update dialog when its cancel button is tapped, with no other action.
 */
package io.legado.app.utils

import android.view.View

internal class UpdateAppCancelListener(
    private val confirmDialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        confirmDialog.dismiss()
    }
}
