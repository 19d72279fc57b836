/*
 * Splash page that requests permissions, loads the start config, shows an ad or a countdown, then
 * routes to the privacy dialog, the preference page or MainActivity. onCreate builds a
 * WelcomePresenter and asks for permissions. Once they are granted, the presenter loads the start
 * config and answers through startMain, startError or showUpdate. startMain waits for a device id,
 * then showSplashAd chooses a reward video, an image banner with a countdown, or a splash ad
 * loaded into splash_container. Ad close, skip, failure and timer callbacks call jumpToNext, which
 * canJump limits to one routing and resumeApp turns into a plain finish.
 */
package io.legado.app.ui.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.PushJumper
import io.legado.app.WebSchemeRedirect
import io.legado.app.ad.AdCallback
import io.legado.app.ad.RewardAdManager
import io.legado.app.ad.SplashCallback
import io.legado.app.ad.express.SplashAdLoader
import io.legado.app.ad.policy.AdFrequencyManager
import io.legado.app.ad.policy.SplashAdController
import io.legado.app.base.BaseActivity
import io.legado.app.p.WelcomePresenter
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.DebugToast
import io.legado.app.utils.DialogHelper
import io.legado.app.utils.Logger
import io.legado.app.utils.UpdateManager
import io.legado.app.utils.AppPrefs
import io.legado.app.api.NetView
import org.jetbrains.anko.startActivity
import java.util.Random

/**
 * 启动页
 */
open class WelcomeActvity1 : BaseActivity(R.layout.activity_welcome1),SplashCallback, NetView,
    WelcomePresenter.WelcomeView {


    companion object {
        /**
         * 启动欢迎页
         *
         * @param context the context
         * @param isResumeApp 是否为应用内切换启动
         */
        fun start(context: Context, isResumeApp: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this page. Passing
            // isResumeApp true makes jumpToNext just finish instead of routing onward.
            val intent = Intent(context, WelcomeActvity1::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("isResumeApp", isResumeApp)
            context.startActivity(intent)
        }
    }

    private var splashAd: SplashAdLoader? = null //开屏广告
    private var presenter: WelcomePresenter?=null
    private var videoAd: RewardAdManager?=null

    //是否是应用内切换启动页配置，如果在应用内的话，表示应用已加载成功，则直接关闭次启动页
    private var resumeApp: Boolean = false

    // 定时器
    private var countDownTimer: android.os.CountDownTimer? = null

    /**
     * 倒计时秒数
     */
    private var countdownSeconds = 0

    /**
     * 是否需要跳转到下一页
     */
    private var needJump = false

    /**
     * 是否可以跳转
     */
    private var canJump = true
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Posts the delayed config reload in startMain. onDestroy clears all its callbacks, so a
     * pending reload does not run after the page is gone.
     */
    private val handler = Handler()
    /**
     * Callbacks for the reward video chosen by showAdIfNeeded. Loading shows the video at once,
     * and closing, failing or erroring moves on through jumpToNext. Show, click and skip do
     * nothing.
     */
    private  val adCallback = object : AdCallback {
        override fun onAdLoaded() {
            videoAd?.showVideoAd()
        }

        override fun onAdShow() {

        }

        override fun onAdClick() {

        }

        override fun onAdSkip() {

        }

        override fun onAdClosed() {
            jumpToNext()
        }

        override fun onAdFailed() {
            jumpToNext()
        }

        override fun onAdError() {
            jumpToNext()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must be called before content is added, so the title and fullscreen
        // setup runs ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        App.config().init(this)

        presenter = WelcomePresenter(this, this, application)
        requestPermissions()
        PushJumper.init(this)
        // This defaults to false when the extra is absent, so only start(context, true) makes
        // jumpToNext merely finish.
        resumeApp = intent.getBooleanExtra("isResumeApp", false)
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending startMain reload and stops the countdown, so neither calls back into a
        // destroyed page.
        handler.removeCallbacksAndMessages(null)
        PushJumper.release()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // needJump is set when a skip tap handed control to a displayed splash ad. Coming back to
        // this page then continues to the next page.
        if (needJump) {
            jumpToNext()
        }
    }

    /**
     * 申请权限，授权后加载启动配置
     */
    private fun requestPermissions() {
        // Only onGranted is overridden, so the start config is first loaded once the permissions
        // are granted.
        checkPermissions(arrayOf(
                BaseActivity.Permission.READ_PHONE_STATE.permission,
                BaseActivity.Permission.EXTRA_STORAGE.permission,
                BaseActivity.Permission.READ_EXTERNAL_STORAGE.permission,
                BaseActivity.Permission.LOCATION.permission,
                BaseActivity.Permission.FINE_LOCATION.permission,

                ), object : BaseActivity.PermissionCallback {
            override fun onGranted() {
                presenter?.loadStartConfig()
            }

        })
    }

    override fun startMain(isShowAd: Boolean, serverTime: Long) {
        // While no device id exists yet, the config is reloaded every 5000 ms; then the splash
        // ads are shown.
        if (TextUtils.isEmpty(AppPrefs.getDeviceId())) {
            handler.postDelayed(object : Runnable{
                override fun run() {
                    presenter?.loadStartConfig()
                }
            },5000)

        } else {
            // The delay argument is 0, and onSplashTimeout does not use it. isShowAd arrives in
            // showSplashAd as isExpAd.
            onSplashTimeout(isShowAd, 0)
        }

    }

    // A stop code halts the start here; any other error goes on to the next page.
    override fun startError(showStop: Boolean) {
        if (!showStop) onTimeout()
    }

    /**
     * 前置开屏广告显示
     */
    override fun onSplashTimeout(isExpAd: Boolean, delay: Long) {
        showSplashAd(isExpAd)
    }

    // 不支持使用物理返回键取消
    override fun onBackPressed() {
    }

    /**
     * 跳转到下一页
     */
    private fun jumpToNext() {
        // An in-app relaunch only covers the running app, so it closes without routing and leaves
        // canJump untouched.
        if (resumeApp) {
            finish()
            return
        }
        // canJump is cleared after the first pass, so later ad or timer callbacks that reach here
        // do nothing. Without an accepted privacy policy only the dialog is shown and this page
        // stays open. Otherwise the preference page opens if no preference was chosen yet, or else
        // MainActivity opens, and this page finishes.
        if (canJump) {
            if(!AppPrefs.isPrivacy()){
                //显示第一次隐私政策的弹窗
                DialogHelper.showPrivacyPolicyDialog(this)
             //是否设置阅读偏好
            }else{
            if (!AppPrefs.isPreferen()) {
                startActivity(Intent(
                    this,
                    ReadingPreferencesActivity::class.java
                ))
            } else {
                startActivity<MainActivity>()
            }
            finish()
        }
            canJump = false
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown(countDownSeconds: Int) {
        (getView(R.id.tv_ad_count_down) as TextView).visibility = View.VISIBLE
        // The total is seconds × 1000 plus 100 ms with a 100 ms tick, so the label starts at the
        // full value. For 4, the first tick sees about 4100 ms and shows "跳过 4", and onFinish
        // shows "跳过 0".
        countDownTimer = object : android.os.CountDownTimer(countDownSeconds * 1000 + 100L, 100L) {
            override fun onFinish() {
                countDownTimer?.cancel()
                (getView(R.id.tv_ad_count_down) as TextView).text = "跳过 0"
                jumpToNext()
            }

            override fun onTick(millisUntilFinished: Long) {
                (getView(R.id.tv_ad_count_down) as TextView).text = "跳过 ${millisUntilFinished / 1000}"
            }
        }.apply { start() }

        (getView(R.id.tv_ad_count_down) as TextView).setOnClickListener {
            countDownTimer?.cancel()

            // If splash_container holds a view and SplashAdController reports it displayed, the
            // tap waits for the ad through needJump, except that countdownSeconds 4 jumps at once.
            // Otherwise the tap skips straight on. countdownSeconds here is the field set by
            // setCountdownSeconds, not this method's parameter.
            if ((getView(R.id.splash_container) as FrameLayout).childCount > 0) {
                val isDisplay = SplashAdController.showSplashAd(getView(R.id.splash_container) as FrameLayout, countdownSeconds == 4, this)
                if (isDisplay) {
                    if (countdownSeconds == 4) {
                        jumpToNext()
                    }
                    needJump = true
                    return@setOnClickListener
                }
            }
            jumpToNext()
        }
    }

    /**
     * 显示开屏广告
     */
    private fun showSplashAd(isExpAd: Boolean) {
        // Cleared whenever an ad path starts, so a flag set by an earlier skip tap cannot make
        // onResume jump before this ad finishes.
        needJump = false
        // A chosen reward video replaces the banner and splash ad, and its adCallback later calls
        // jumpToNext.
        if (showAdIfNeeded()) return
        if (isExpAd){
            // For the image banner, the first banner entry supplies the image, the click target
            // and the countdown length in seconds (lTime).
            Glide.with(this).load(AppPrefs.getBannerAdList()[0].imgUrl).into(getView(R.id.iv_normal) as ImageView)
            (getView(R.id.iv_normal) as ImageView).setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    WebSchemeRedirect.handleSchemeUrl(this@WelcomeActvity1, AppPrefs.getBannerAdList()[0].jumpUrl, true)
                }
            })
            startCountDown(AppPrefs.getBannerAdList()[0].lTime)
        }else{
            // Otherwise the first entry's apiPlatformId selects the splash ad to load, and with no
            // entries the page moves on at once.
            if(AppPrefs.getBannerAdList() !=null && AppPrefs.getBannerAdList().size>0){
                showGdtSplashAd(AppPrefs.getBannerAdList()[0].apiPlatformId)
            }else{
                jumpToNext()
            }


         }
    }

    private fun showGdtSplashAd(apiPlatformId: String) {
        splashAd = SplashAdLoader(this)
        // The ad is placed into splash_container, the same view whose children the countdown's tap
        // handler checks, and this page is passed as its callback.
        splashAd!!.load(apiPlatformId, this, getView(R.id.splash_container) as FrameLayout?)
    }

    override fun setCountdownSeconds(seconds: Int) {
        countdownSeconds = seconds
    }

    override fun onSkip() {
        jumpToNext()
    }

    override fun showSkipCountDown() {
        // Always a 4-second countdown, whatever value setCountdownSeconds stored.
        startCountDown(4)
    }

    override fun showUpdate(version: String, content: String, url: String) {
        UpdateManager(this, this).checkUpdate(version, content, url)
    }
    /**
     * Also reached from startError when no stop code is reported.
     */
    override fun onTimeout() {
        jumpToNext()
    }


    /**
     * Returns true only when video ads are enabled, the "SplashVideo" count from
     * getAndIncrementShowCount is at least autoVideoN, and a random draw from 0 to 99 is below
     * autoVideoM. That gives about an autoVideoM percent chance: for autoVideoM 30, draws 0 to 29
     * load the video.
     */
    private fun showAdIfNeeded():Boolean{
        if (App.config().isVideoAdEnabled()) {
            val showNum = AdFrequencyManager.getAndIncrementShowCount("SplashVideo")
            Logger.logInfo("showNum:$showNum  autoVideoN=${AppPrefs.getAdParameter().autoVideoN}")
            if (showNum >= AppPrefs.getAdParameter().autoVideoN) {
                val num = Random().nextInt(100)
                if (App.config().isDebug()) {
                    DebugToast.show("当前视频随机数：$num--------${AppPrefs.getAdParameter().autoVideoM}")
                }
                Logger.logInfo("num=$num  autoVideoM=${AppPrefs.getAdParameter().autoVideoM}")
                if (num < AppPrefs.getAdParameter().autoVideoM) {
                    videoAd=RewardAdManager(adCallback)
                    videoAd?.loadVideoAd(this)
                    return true
                }
            }
        }
        return false
    }

    override fun onAdClosed() {
        jumpToNext()
    }

    /**
     * Caches findViewById results per id, the same way as WebTextUI. A missing view is looked up
     * again on every call.
     */
    fun getView(id : Int):View?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

}
