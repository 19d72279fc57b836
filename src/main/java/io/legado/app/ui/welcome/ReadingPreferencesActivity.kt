/*
 * Lets the user pick one of two reading-preference options, saves the choice and moves on to the
 * main screen. onCreate registers this activity as the click listener of the two option views.
 * onClick marks the tapped view selected and the other not, saves the preference index and the
 * flag that a choice was made, and logs an analytics event with the matching label.
 */
package io.legado.app.ui.welcome

import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.base.BaseActivity
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.AppPrefs
import kotlinx.android.synthetic.main.activity_reading_preferences.*
import org.jetbrains.anko.startActivity

/**
 * 阅读偏好
 */
class ReadingPreferencesActivity : BaseActivity(R.layout.activity_reading_preferences), View.OnClickListener {
    override fun initData(savedInstanceState: Bundle?) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListeners()
    }

    //初始化事件
    private fun initListeners() {
        layMen.setOnClickListener(this)
        layMan.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layMan -> {
                layMan.isSelected = true
                layMen.isSelected = false
                // layMan stores 0 and logs "男", while layMen below stores 1 and logs "女", so the
                // saved index and the event label must stay paired.
                AppPrefs.setPreferen(0)
                AppPrefs.setIsPreferen(true)
                MobclickAgent.onEvent(
                    this,
                    UmengEvents.click_sexchannel_btn.value(),
                    UmengEvents.click_sexchannel_btn.buildParamMap("男")
                )
            }
            R.id.layMen -> {
                layMen.isSelected = true
                layMan.isSelected = false
                AppPrefs.setPreferen(1)
                AppPrefs.setIsPreferen(true)
                MobclickAgent.onEvent(
                    this,
                    UmengEvents.click_sexchannel_btn.value(),
                    UmengEvents.click_sexchannel_btn.buildParamMap("女")
                )
            }
        }
        // This runs after either branch, and only the two option views carry this listener, so
        // each tap posts false on "upPreferences", opens MainActivity and closes this page.
        LiveEventBus.get<Any>("upPreferences").post(false)
        startActivity<MainActivity>()
       finish()
    }

}
