/*
 * Handles a refusal of the privacy policy by closing the dialog and exiting the whole app through
 * the activity manager.
 */
package io.legado.app.utils

import android.view.View
import io.legado.app.App

internal class PrivacyNoListener(
    private val dialog: DialogHelper.CommonDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        App.activityManager().exitApp()
    }
}
