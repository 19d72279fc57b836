/*
 * Builds the dialog through DialogFragment and gives its window a transparent background, so the
 * layout's own shapes show without the default frame. If no dialog exists by onActivityCreated,
 * the content is shown as an ordinary fragment instead. The cache is cleared each time the view is
 * destroyed.
 */
package io.legado.app.ui.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import java.util.HashMap

class BaseDialogFragment() : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (dialog == null)
            showsDialog = false // no dialog was created, so show the content as a plain fragment
        super.onActivityCreated(savedInstanceState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    private var cache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
