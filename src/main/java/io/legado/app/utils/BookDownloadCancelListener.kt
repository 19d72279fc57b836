/*
 * Closes the book download dialog when its cancel text is tapped.
 */
package io.legado.app.utils

import android.view.View

internal class BookDownloadCancelListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
