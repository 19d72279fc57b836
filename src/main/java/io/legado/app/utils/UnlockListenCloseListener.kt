/*
 * Handles the close icon of the listen-unlock dialog. It logs an analytics event and then
 * dismisses, without calling the caller's listener.
 */
package io.legado.app.utils

import android.app.Activity
import android.view.View
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents

internal class UnlockListenCloseListener(
    private val activity: Activity,
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, UmengEvents.read_click_unlockListen_close.value())
        dialog.dismiss()
    }
}
