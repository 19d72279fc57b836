/*
 * Handles a tap on the unlock area of the scroll-unlock dialog. If the checkbox is still checked,
 * it stores up_down_scroll as true in CacheStore. It then runs the caller's listener with the
 * unlock layout as its view and dismisses the dialog.
 */
package io.legado.app.utils

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

internal class UnlockVideoConfirmListener(
    private val checkBox: CheckBox,
    private val listener: View.OnClickListener?,
    private val unlockAdLayout: LinearLayout,
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (checkBox.isChecked)
            // The flag is written before the listener runs, so code started by the listener
            // already sees it.
            CacheStore.getInstance().putBoolean("up_down_scroll", true)
        listener?.onClick(unlockAdLayout)
        dialog.dismiss()
    }
}
