/*
 * Shows the reader's extra settings: two page-turn switches backed by boolean preferences, and a
 * screen-time row picked from a fixed list. initData wires the switches first, then turns the
 * stored "keep_light" string into a label on txtTime, and only then builds the list, marking the
 * entry whose title equals that label. Tapping the row hands the list to DialogHelper, which
 * reports the chosen index through onScreenTimeSelected.
 */
package io.legado.app.ui.book.read

import android.os.Bundle
import android.view.View

import com.melrovex.calculator.novel.R

import io.legado.app.utils.DebugToast

import io.legado.app.base.BaseActivity
import io.legado.app.bean.ScreenTimeBean
import io.legado.app.utils.DialogHelper
import io.legado.app.utils.getPrefBoolean
import io.legado.app.utils.getPrefString
import io.legado.app.utils.putPrefBoolean

import kotlinx.android.synthetic.main.activity_more_settings.*

class MoreSettingsActivity : BaseActivity(R.layout.activity_more_settings), DialogHelper.ScreenTimeListener {
    // Dialog options; indices given to onScreenTimeSelected refer to this order.
    private val screenTimes = arrayListOf<ScreenTimeBean>()
    // Builds five entries: forever, 5, 10 and 30 minutes, then system default. Each value equals a
    // "keep_light" key in showKeepLightTime, e.g. "300" gives "5分钟", whose value is 300.
    private fun initScreenTimes() {

        val screenTimeForever = ScreenTimeBean()
        screenTimeForever.txtTile = "永久"
        screenTimeForever.value = 18000
        screenTimeForever.isSelected = false
        screenTimes.add(screenTimeForever)
        val screenTime5 = ScreenTimeBean()
        screenTime5.txtTile = "5分钟"
        screenTime5.value = 300
        screenTime5.isSelected = false
        screenTimes.add(screenTime5)
        val screenTime10 = ScreenTimeBean()
        screenTime10.txtTile = "10分钟"
        screenTime10.value = 600
        screenTime10.isSelected = false
        screenTimes.add(screenTime10)
        val screenTime30 = ScreenTimeBean()
        screenTime30.txtTile = "30分钟"
        screenTime30.value = 1800
        screenTime30.isSelected = false
        screenTimes.add(screenTime30)
        val screenTimeSystem = ScreenTimeBean()
        screenTimeSystem.txtTile = "系统默认"
        screenTimeSystem.value = 0
        screenTimeSystem.isSelected = false
        screenTimes.add(screenTimeSystem)
        // Selection matches by title, not value, so txtTime must already hold the label; if no key
        // matched, nothing is marked.
        for (j in 0 until screenTimes.size) {
            if (this.txtTime.text.toString() == screenTimes[j].txtTile) {
                screenTimes[j].isSelected = true
            }
        }
    }

    // A missing or unknown key falls through every branch and leaves the layout's text in place.
    private fun showKeepLightTime() {
        when (getPrefString("keep_light")) {
            "0" -> {
                this.txtTime.text = "系统默认"
            }
            "300" -> {
                this.txtTime.text = "5分钟"
            }
            "600" -> {
                this.txtTime.text = "10分钟"
            }
            "1800" -> {
                this.txtTime.text = "30分钟"
            }
            "18000" -> {
                this.txtTime.text = "永久"
            }
        }
    }

    // showKeepLightTime must run before initScreenTimes, which reads the text it sets.
    override fun initData(savedInstanceState: Bundle?) {
        initListeners()
        showKeepLightTime()
        initScreenTimes()
    }

    fun initListeners() {
        // Both switches start on when no preference is saved.
        this.yinliangSwitch.isChecked =
            getPrefBoolean("volumeKeyPage", true)
        this.switchAFanye.isChecked =
            getPrefBoolean("clickTurnPage", true)    //默认开启点击键翻页
        this.imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) = this@MoreSettingsActivity.finish()
        })
        // isPressed is true only for touch-driven changes, so changes made in code write no
        // preference and show no toast.
        this.yinliangSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            putPrefBoolean("volumeKeyPage", isChecked)
            if (isChecked) {
                DebugToast.show("已开启音量键翻页")
            } else {
                DebugToast.show("已关闭音量键翻页")
            }
        }
        this.switchAFanye.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            putPrefBoolean("clickTurnPage", isChecked)
            if (isChecked) {
                DebugToast.show("已开启点击键翻页")
            } else {
                DebugToast.show("已关闭关闭键翻页")
            }
        }
        this.txtTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogHelper.showScreenTimeDialog(this@MoreSettingsActivity, screenTimes)
            }
        })
    }

    // Updates only the label and shows a toast; the preference and isSelected flags stay as they
    // were.
    override fun onScreenTimeSelected(position: Int) {
        this.txtTime.text = screenTimes[position].txtTile
        DebugToast.show("已设置息屏时间为" + screenTimes[position].txtTile)
    }
}
