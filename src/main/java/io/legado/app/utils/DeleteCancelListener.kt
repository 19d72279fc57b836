/*
 * Closes the delete confirmation dialog when cancel is tapped, with no other action.
 */
package io.legado.app.utils

import android.view.View

internal class DeleteCancelListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
