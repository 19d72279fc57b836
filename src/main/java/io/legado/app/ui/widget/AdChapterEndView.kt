/*
 * Shows a placeholder page at the end of a chapter. On the last empty page it shows a banner and a
 * video prompt. On a mid-chapter empty page it shows an express ad. Elsewhere it hides itself. The
 * host binds a DisableScrollListener first, then calls updateAdVisibility whenever pages change.
 * On the last page a countdown reports scrolling locked on each tick and unlocked when it ends.
 * Touches and clicks on the prompts post the playChapterEndVideo event through shared listener
 * objects.
 */
package io.legado.app.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.melrovex.calculator.novel.R
import io.legado.app.ad.AdBannerLayout
import io.legado.app.ad.express.ExpressAdLoader
import io.legado.app.ad.policy.AdFrequencyManager
import io.legado.app.base.BaseActivity
import io.legado.app.config.AdConfig
import io.legado.app.help.ReadBookConfig
import io.legado.app.utils.Logger
import io.legado.app.utils.ScreenMetrics
import io.legado.app.utils.dpToPx
import io.legado.app.utils.gone
import io.legado.app.utils.visible
import kotlinx.android.synthetic.main.view_ad_chapter_end.view.*

class AdChapterEndView : LinearLayout {
    // The countdown callbacks read this property, so bindDisableScrollListener must run before the
    // countdown starts. An unset lateinit throws when read.
    lateinit var mDisableScrollListener: DisableScrollListener
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    interface DisableScrollListener {
        public fun onScrollLockChanged(isLock: Boolean)
    }


    // The duration is read from AdConfig.adCountdown once, when the view is constructed, so later
    // changes to that value do not change it.
    private val countDownTimer: CountDownTimer =
        object : CountDownTimer(AdConfig.adCountdown * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the partial second and the +1 rounds it up, so 4,300 ms
                // left shows 5 seconds.
                val second = millisUntilFinished / 1000
                hint_tv.text = "${second + 1}秒后滑动可继续阅读"
                // Every tick reports locked. Only onFinish reports unlocked.
                mDisableScrollListener.onScrollLockChanged(true)
            }

            override fun onFinish() {
                hint_tv.text = " 点击、滑动可继续阅读"
                mDisableScrollListener.onScrollLockChanged(false)
            }
        }

    // Listeners are wired once the XML children exist. Both labels show AdConfig.adSleepTime
    // divided by 60, so 1800 shows 30.
    override fun onFinishInflate() {
        super.onFinishInflate()
        rl_chapter_end_play_video_container.setOnTouchListener(ChapterEndTouchListener)
        rl_chapter_end_play_video.setOnClickListener(PlayVideoClickListener)
        tv_chapter_end_info.text = "看小视频免${AdConfig.adSleepTime / 60}分钟广告"
        show_ad_tv.text = "看小视频免${AdConfig.adSleepTime / 60}分钟广告"
        show_ad_tv.setOnClickListener(ShowAdClickListener)
    }

    // Whatever canShowAd returns, the view ends up invisible here; only updateAdVisibility makes
    // it visible.
    fun bindDisableScrollListener(disableScrollListener: DisableScrollListener) {
        this.mDisableScrollListener = disableScrollListener
        if (!AdFrequencyManager.canShowAd()) {
            visibility = View.INVISIBLE
            return
        }
        visibility = View.INVISIBLE

    }

    /**
     * 加载NativeExpress广告
     */
    private fun loadNativeExpressAd() {
        // Passes the ad_NativeExpress_fl container, 300 dp converted to pixels, and 0. The cast
        // throws if the context is not a BaseActivity.
        ExpressAdLoader(
            context as BaseActivity,
            "YOUR_AD_CODE_ID",
            ad_NativeExpress_fl,
            300.dpToPx(),
            0
        )
    }

    /**
     * 更新广告布局可见性
     */
    fun updateAdVisibility(
        isLastEmptyPage: Boolean,
        isCenterEmptyPage: Boolean,
        isCurrentPage: Boolean
    ) {
        // The work goes onto the view's message queue and runs later on the main thread. The
        // frequency check and the current-page check override the page type.
        post {
            if (!AdFrequencyManager.canShowAd()) {
                visibility = View.INVISIBLE
                return@post
            }
            Logger.logInfo("isLastEmptyPage= " + isLastEmptyPage + "  isCenterEmptyPage =" + isCenterEmptyPage + "  isCurrentPage=" + isCurrentPage)
            if (!isCurrentPage) { //如果不是当前页,设置不可见
                visibility = View.INVISIBLE
                return@post
            }

            if (isLastEmptyPage) { //页尾占位界面
                // A page animation setting of 3 keeps both placeholder pages hidden.
                if (ReadBookConfig.pageAnim == 3) {
                    visibility = View.INVISIBLE
                    return@post
                }
                // On the last page, the banner area and the video prompt are shown, and the
                // express ad area and the show-ad label are hidden.
                rl_ad_container.visible()
                nativeExpress_fl.gone()
                show_ad_tv.gone()
                rl_chapter_end_play_video_container.visible()
                ad_chapter_end.loadAd(
                    context as BaseActivity,
                    "ChapterEndBanner",
                    false
                )
                // With no countdown, or a video-ad scale of 1, no timer starts, so the lock
                // listener is not called from this path.
                if (AdConfig.adCountdown == 0 || AdConfig
                        .getIvVideoAdScale() == 1
                ) {
                    hint_tv.text = "点击、滑动可继续阅读"
                } else {
                    hint_tv.text = AdConfig.adCountdown
                        .toString() + "秒后滑动可继续阅读"
                    countDownTimer.start()
                }
                // The container is the screen width minus 40 dp, and its height is two thirds of
                // that by integer math: 1080 px minus 120 px at density 3 gives 960 by 640.
                val displayWidth = ScreenMetrics.of(context).screenWidth - 40.dpToPx()
                val displayHeight = (ScreenMetrics.of(context).screenWidth - 40.dpToPx()) / 3 * 2
                val params = LayoutParams(displayWidth, displayHeight)
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.topMargin = 90.dpToPx()
                rl_ad_container.layoutParams = params
                visibility = View.VISIBLE
                ad_chapter_end.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.alpha_in_300
                    )
                )
            } else if (isCenterEmptyPage) { //页中占位界面
                if (ReadBookConfig.pageAnim == 3) {
                    visibility = View.INVISIBLE
                    return@post
                }
                // On a mid-chapter page the visibilities are reversed and no countdown runs.
                rl_ad_container.gone()
                nativeExpress_fl.visible()
                show_ad_tv.visible()
                rl_chapter_end_play_video_container.gone()
                loadNativeExpressAd()
                val displayWidth = ScreenMetrics.of(context).screenWidth - 40.dpToPx()
                val displayHeight = (ScreenMetrics.of(context).screenWidth - 40.dpToPx()) / 3 * 2
                val params = LayoutParams(displayWidth, displayHeight)
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.topMargin = 90.dpToPx()
                rl_ad_container.layoutParams = params
                visibility = View.VISIBLE
                ad_NativeExpress_fl.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.alpha_in_300
                    )
                )
            } else { //普通正文章节界面
                visibility = View.INVISIBLE
            }
        }
    }
}
