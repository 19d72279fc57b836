/*
 * Handles the "no" button on the exit-confirmation recommendation dialog. It logs an analytics
 * event and only dismisses, so the app keeps running.
 */
package io.legado.app.utils

import android.app.Activity
import android.view.View
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents

internal class ExitNoListener(
    private val activity: Activity,
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {

    /**
     * The event is logged before dismissing, so it is recorded for every tap.
     */
    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, UmengEvents.click_confirmExit_no.value())
        dialog.dismiss()
    }
}
