/*
 * Handles a tap on a row of the voice picker, which reuses the alarm-time bean. It makes the
 * tapped voice the only checked entry, reports the voice's value and name, and closes the dialog.
 */
package io.legado.app.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import io.legado.app.bean.AlarmTimeBean

internal class AloudVoiceItemClickListener(
    private val list: ArrayList<AlarmTimeBean>,
    private val listener: DialogHelper.SelectAloudVoiceListener,
    private val dialog: DialogHelper.CommonDialog
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        val alarmTimeBean = adapter.getItem(position) as AlarmTimeBean
        for (tempBean in list)
            if (tempBean.isCheck)
                tempBean.isCheck = false
        alarmTimeBean.isCheck = true
        // timeNameInt holds the numeric voice value that showSelectAloudVoiceDialog parsed, and
        // timeName holds the voice's display name.
        listener.onAloudVoiceSelected(alarmTimeBean.timeNameInt, alarmTimeBean.timeName)
        dialog.dismiss()
        adapter.notifyDataSetChanged()
    }
}
