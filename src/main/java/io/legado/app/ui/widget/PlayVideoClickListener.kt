/*
 * Posts an empty payload to the playChapterEndVideo event channel whenever the attached view is
 * clicked.
 */
package io.legado.app.ui.widget

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus

internal object PlayVideoClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        LiveEventBus.get<Any>("playChapterEndVideo")
            .post("")
    }
}
