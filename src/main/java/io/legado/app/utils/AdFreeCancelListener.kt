/*
 * Closes the ad-free dialog when its cancel text is tapped, with no other action.
 */
package io.legado.app.utils

import android.view.View

internal class AdFreeCancelListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
