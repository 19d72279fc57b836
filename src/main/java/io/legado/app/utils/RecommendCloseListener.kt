/*
 * Closes the recommendation dialog when its close icon is tapped.
 */
package io.legado.app.utils

import android.view.View

internal class RecommendCloseListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
