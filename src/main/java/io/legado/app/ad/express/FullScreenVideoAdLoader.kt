/*
 * Holds at most one loaded video ad between loadAd and showAd, passing the SDK's interaction
 * events on to an AdCallback. The activity and listener of the latest loadAd are kept for showing
 * and reporting.
 */
package io.legado.app.ad.express

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import io.legado.app.ad.AdCallback
import io.legado.app.base.BaseActivity

/**
 * 全屏视频广告：loadAd 加载完成回调 onAdLoaded，showAd 展示；没有加载好的广告时 showAd 回调 onAdFailed
 */
class FullScreenVideoAdLoader : TTAdNative.FullScreenVideoAdListener {

    private var activity: BaseActivity? = null
    private var listener: AdCallback? = null
    private var ad: TTFullScreenVideoAd? = null

    fun loadAd(activity: BaseActivity, adId: String, orientation: Int, listener: AdCallback) {
        this.activity = activity
        this.listener = listener
        val slot = AdSlot.Builder().setCodeId(adId).setOrientation(orientation).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, this)
    }

    fun showAd() {
        val video = ad
        if (video == null) {
            listener?.onAdFailed()
            return
        }
        // Cleared before showing, so each loaded ad plays once; a second showAd reports onAdFailed
        // until a new load succeeds.
        ad = null
        video.showFullScreenVideoAd(activity)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        val listener = listener ?: return
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() = listener.onAdShow()
            override fun onAdVideoBarClick() = listener.onAdClick()
            override fun onAdClose() = listener.onAdClosed()
            override fun onSkippedVideo() = listener.onAdSkip()
        })
        // Stored before onAdLoaded, so the listener can call showAd from inside that callback.
        this.ad = ad
        listener.onAdLoaded()
    }

    override fun onError(code: Int, message: String?) {
        // Load errors go to onAdError, apart from onAdFailed, which means showAd had nothing to
        // show.
        listener?.onAdError()
    }
}
