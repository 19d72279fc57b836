/*
 * Closes the share dialog when its close image is tapped.
 */
package io.legado.app.utils

import android.view.View

internal class ShareImgCloseListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
