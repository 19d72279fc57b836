/*
 * Handles acceptance of the privacy policy. It saves consent, starts analytics and opens the next
 * screen. MainActivity opens when AppPrefs.isPreferen() is true, otherwise the reading-preferences
 * screen. The current activity then finishes, so back does not return to it.
 */
package io.legado.app.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import io.legado.app.App
import io.legado.app.ui.main.MainActivity
import io.legado.app.ui.welcome.ReadingPreferencesActivity

internal class PrivacyOkListener(
    private val dialog: DialogHelper.CommonDialog,
    private val context: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        // Consent is stored before initAnalytics runs, so analytics starts after the flag is set.
        AppPrefs.setPrivacy(true)
        App.instance().initAnalytics()
        if (AppPrefs.isPreferen()) {
            context.startActivity(Intent(context, MainActivity::class.java))
        } else
            context.startActivity(Intent(context, ReadingPreferencesActivity::class.java))
        context.finish()
    }
}
