/*
 * Shows the main settings screen: a volume-key page-turn switch, a screen-time row, an update row
 * and links to two text pages. Screen time follows the same flow as in MoreSettingsActivity,
 * except the forever option is stored as "-1". During initData the version banner is shown or
 * hidden by passing AppPrefs.getNewVersion() to UpdateManager.isNewer. Tapping the update row
 * repeats that test and either toasts that the app is current or starts an UpdateManager check.
 */
package io.legado.app.ui.book.read

import android.os.Bundle
import android.view.View

import com.melrovex.calculator.novel.R

import io.legado.app.utils.DebugToast

import io.legado.app.App
import io.legado.app.base.BaseActivity
import io.legado.app.bean.ScreenTimeBean
import io.legado.app.ui.welcome.WebTextUI
import io.legado.app.utils.DialogHelper
import io.legado.app.utils.UpdateManager
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.getPrefBoolean
import io.legado.app.utils.getPrefString
import io.legado.app.utils.putPrefBoolean

import kotlinx.android.synthetic.main.activity_settings.*

import org.jetbrains.anko.startActivity

class SettingsActivity : BaseActivity(R.layout.activity_settings), DialogHelper.ScreenTimeListener {
    /**
     * Dialog options; the position passed to onScreenTimeSelected indexes this list.
     */
    private val screenTimes = arrayListOf<ScreenTimeBean>()
    private fun initScreenTimes() {

        val screenTimeForever = ScreenTimeBean()
        screenTimeForever.txtTile = "永久"
        // Forever is -1 here, matching the "-1" key in showKeepLightTime; the other values equal
        // their keys.
        screenTimeForever.value = -1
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
        // Matches by title, so txtTime must already hold the label; if the stored key matched no
        // case, no entry is marked.
        for (j in 0 until screenTimes.size) {
            if (this.txtTime.text.toString() == screenTimes[j].txtTile) {
                screenTimes[j].isSelected = true
            }
        }
    }

    private fun showKeepLightTime() {
        // A missing or unknown key leaves txtTime with the layout's text.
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
            "-1" -> {
                this.txtTime.text = "永久"
            }
        }
    }

    /**
     * showKeepLightTime must run before initScreenTimes, whose selection reads the text it sets.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initListeners()
        showKeepLightTime()
        initScreenTimes()
    }

    fun initListeners() {
        // Defaults to on when no preference is saved.
        this.yinliangSwitch.isChecked =
            getPrefBoolean("volumeKeyPage", true)
        this.imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) = this@SettingsActivity.finish()
        })
        // isPressed filters out changes not made by touch, so only a user toggle writes the
        // preference and shows a toast.
        this.yinliangSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            putPrefBoolean("volumeKeyPage", isChecked)
            if (isChecked) {
                DebugToast.show("已开启音量键翻页")
            } else {
                DebugToast.show("已关闭音量键翻页")
            }
        }


        this.txtTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogHelper.showScreenTimeDialog(this@SettingsActivity, screenTimes)
            }
        })
        //检查是否有新版本
        if(UpdateManager.isNewer(AppPrefs.getNewVersion())){
            // The banner and the "发现新版本" prefix appear only when isNewer accepts the stored
            // version; otherwise just the installed version name is shown.
            view_version.visibility=View.VISIBLE
            tv_version.text="发现新版本"+ App.versionHelper.versionName(this)
        }else{
            view_version.visibility=View.GONE
            tv_version.text= App.versionHelper.versionName(this)
        }

        rl_agreement.setOnClickListener(){
            // WebTextUI picks its page from the "type" extra: 1 for this row, 2 for the policy
            // row.
            startActivity<WebTextUI>( "type" to 1)
        }
        rl_policy.setOnClickListener(){
            startActivity<WebTextUI>( "type" to 2)
        }
        //软件更新
        rl_version.setOnClickListener(){
            // Rechecks the stored version on each tap rather than reusing the banner state set at
            // start.
            if (!UpdateManager.isNewer(AppPrefs.getNewVersion())) {
                DebugToast.show("当前已是最新版本，无需更新！")
            } else {
                val updateManager = UpdateManager(this, this)
                updateManager.checkUpdate(false,false,null)
            }
        }
    }

    /**
     * Changes only the label and shows a toast; the preference and isSelected flags are left as
     * they were.
     */
    override fun onScreenTimeSelected(position: Int) {
        this.txtTime.text = screenTimes[position].txtTile
        DebugToast.show("已设置息屏时间为" + screenTimes[position].txtTile)
    }
}
