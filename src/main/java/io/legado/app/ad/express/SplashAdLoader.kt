/*
 * Requests a splash ad sized to the whole screen, puts its view into the container and starts the
 * skip countdown through SplashCallback. Every failure path, a missing container included, ends in
 * the callback's onTimeout.
 */
package io.legado.app.ad.express

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import io.legado.app.ad.SplashCallback

/**
 * 开屏广告：成功后放进容器并开始 4 秒跳过倒计时；失败或超时则交给 onTimeout
 */
class SplashAdLoader(private val activity: Activity) : TTAdNative.SplashAdListener {

    private var callback: SplashCallback? = null
    private var container: FrameLayout? = null

    fun load(codeId: String, callback: SplashCallback, container: FrameLayout?) {
        this.callback = callback
        this.container = container
        val metrics = activity.resources.displayMetrics
        val slot = AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels).build()
        // The third argument is the load timeout, 3000 ms; when it passes, the SDK calls onTimeout
        // below.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, this, 3000)
    }

    override fun onSplashAdLoad(ad: TTSplashAd) {
        val callback = callback ?: return
        // Without a container the loaded ad cannot be shown, so the screen moves on as on a
        // timeout.
        val container = container ?: return callback.onTimeout()
        ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
            override fun onAdSkip() = callback.onSkip()
            // The ad's own countdown running out is reported as onAdClosed, and its skip button as
            // onSkip.
            override fun onAdTimeOver() = callback.onAdClosed()
        })
        container.removeAllViews()
        container.addView(ad.splashView)
        callback.setCountdownSeconds(4)
        callback.showSkipCountDown()
    }

    override fun onError(code: Int, message: String?) {
        callback?.onTimeout()
    }

    override fun onTimeout() {
        callback?.onTimeout()
    }
}
