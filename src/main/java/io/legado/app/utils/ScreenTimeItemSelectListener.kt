/*
 * Handles a choice in the screen-time dialog. It tells the activity's listener, if any, which
 * position was picked, and saves that entry's value as a string under keep_light. It then posts
 * true on the keep_light LiveEventBus channel and closes the dialog.
 */
package io.legado.app.utils

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.bean.ScreenTimeBean
import io.legado.app.ui.book.read.MoreSettingsAdapter

internal class ScreenTimeItemSelectListener(
    private val activity: Activity,
    private val list: List<ScreenTimeBean>,
    private val dialog: DialogHelper.CommonDialog
) : MoreSettingsAdapter.OnItemSelectListener {

    override fun onItemSelected(position: Int) {
        DialogHelper.getScreenTimeCallback()?.onScreenTimeSelected(position)
        // The preference is written before the event is posted, so observers that read keep_light
        // when the event arrives see the new value.
        PreferenceUtils.putString(activity, "keep_light", list[position].value.toString())
        LiveEventBus
            .get<Any>("keep_light")
            .post(true)
        dialog.dismiss()
    }
}
