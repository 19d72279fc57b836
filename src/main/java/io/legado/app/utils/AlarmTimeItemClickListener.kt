/*
 * Handles a tap on a row of the alarm-time picker. It turns the row into the single checked entry,
 * converts its label to minutes and reports them. It then closes the picker and redraws the list.
 */
package io.legado.app.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import io.legado.app.bean.AlarmTimeBean

internal class AlarmTimeItemClickListener(
    private val list: ArrayList<AlarmTimeBean>,
    private val listener: DialogHelper.SelectAlarmTimeListener,
    private val dialog: DialogHelper.CommonDialog
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        val alarmTimeBean = adapter.getItem(position) as AlarmTimeBean
        // Clears every earlier check first, so only the tapped row stays checked.
        for (tempBean in list)
            if (tempBean.isCheck)
                tempBean.isCheck = false
        alarmTimeBean.isCheck = true
        // Matches the label text exactly. The 60, 30, 20 and 10 minute labels give those numbers,
        // and the off label or any other string gives 0.
        val alarmTime: Int = when (alarmTimeBean.timeName) {
            "60分钟后" -> 60
            "30分钟后" -> 30
            "20分钟后" -> 20
            "10分钟后" -> 10
            "不开启" -> 0
            else -> 0
        }
        listener.onAlarmTimeSelected(alarmTime)
        dialog.dismiss()
        // Redraw comes last so the list shows the changed check flags.
        adapter.notifyDataSetChanged()
    }
}
