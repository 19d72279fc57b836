/*
 * Closes the voice picker when its outer layout is tapped.
 */
package io.legado.app.utils

import android.view.View

internal class AloudVoiceLayoutDismissListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
