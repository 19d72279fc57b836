package io.legado.app.utils

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.melrovex.calculator.novel.R

object DialogUtils {

    /** Gives a shown dialog's buttons the app's colours: the positive one in accent blue, the others grey. */
    @JvmStatic
    fun applyStyle(dialog: AlertDialog) {
        val context = dialog.context
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(context, R.color.text_body))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(ContextCompat.getColor(context, R.color.text_body))
    }
}
