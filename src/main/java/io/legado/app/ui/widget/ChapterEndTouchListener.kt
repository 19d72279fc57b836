/*
 * Consumes a touch-down on the chapter-end video area and posts the playChapterEndVideo event for
 * a random share of touches, set by chapterEndVideoScale.
 */
package io.legado.app.ui.widget

import android.view.MotionEvent
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.App
import io.legado.app.utils.DebugToast
import io.legado.app.utils.AppPrefs
import java.util.Random

internal object ChapterEndTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            val random = Random().nextInt(100)
            if (App.isTest) {
                DebugToast.show("当前视频随机数：${random}--------" + AppPrefs.getAdParameter().chapterEndVideoScale)
            }

            // Random values run from 0 to 99, so a scale of 30 fires for about 30% of touches, 0
            // never fires, and 100 always fires.
            if (random < AppPrefs.getAdParameter().chapterEndVideoScale) {
                LiveEventBus.get<Any>("playChapterEndVideo")
                    .post("")
                return true
            }
        }
        return false
    }
}
