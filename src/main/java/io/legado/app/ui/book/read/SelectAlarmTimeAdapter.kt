package io.legado.app.ui.book.read

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melrovex.calculator.novel.R
import io.legado.app.bean.AlarmTimeBean

/** Rows of the timer and voice pickers: a label with a check mark; the row reports child clicks. */
class SelectAlarmTimeAdapter(list: ArrayList<AlarmTimeBean>) :
    BaseQuickAdapter<AlarmTimeBean, BaseViewHolder>(R.layout.item_select_alarm_time, list) {

    override fun convert(helper: BaseViewHolder, item: AlarmTimeBean) {
        helper.setText(R.id.tv_time_name, item.timeName)
            .setVisible(R.id.iv_check, item.isCheck)
            .addOnClickListener(R.id.item_select_alarm_time_layout)
    }
}
