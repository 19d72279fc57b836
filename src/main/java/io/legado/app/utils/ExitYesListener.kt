/*
 * Handles the "yes" button on the exit-confirmation recommendation dialog. It logs an analytics
 * event, dismisses the dialog, then exits the app through the activity manager.
 */
package io.legado.app.utils

import android.app.Activity
import android.view.View
import com.umeng.analytics.MobclickAgent
import io.legado.app.App
import io.legado.app.UmengEvents

internal class ExitYesListener(
    private val activity: Activity,
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, UmengEvents.click_confirmExit_yes.value())
        // Dismissing before the exit closes the dialog first, so it is not left attached while the
        // activities finish.
        dialog.dismiss()
        App.activityManager().exitApp()
    }
}
