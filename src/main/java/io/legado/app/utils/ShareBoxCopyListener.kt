/*
 * Copies the current share text to the clipboard when the copy area of the share dialog is tapped.
 */
package io.legado.app.utils

import android.view.View
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import kotlin.jvm.internal.Ref

internal class ShareBoxCopyListener(
    private val activity: BaseActivity,
    private val copyText: Ref.ObjectRef<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Returns early when RepeatGuard reports a repeated click for this id.
        if (RepeatGuard.isRepeated(R.id.layFZ)) return

        // Reads copyText at tap time, so the copy uses whatever ShareConfigCallback has written by
        // then.
        ClipboardHelper(activity, copyText.element).copyToClipboard()
    }
}
