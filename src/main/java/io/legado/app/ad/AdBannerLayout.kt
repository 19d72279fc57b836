/*
 * Shows an ad inside a FrameLayout. loadAd throttles calls and posts a task that may add a
 * placeholder image and requests ad info for the given id. The response then decides between a
 * built-in image carousel of the returned items, an SDK banner or express loader, or a banner
 * loader with a fixed fallback id. With selfAdOnly set, every SDK path returns early, so only the
 * carousel can appear. bannerView, bannerAd and expressAd hold what is currently shown; releaseAds
 * stops and destroys them before a new SDK loader is built and when the view is detached.
 */
package io.legado.app.ad

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import io.legado.app.App
import io.legado.app.UmengEvents
import io.legado.app.WebSchemeRedirect
import io.legado.app.ad.express.BannerAdLoader
import io.legado.app.ad.express.ExpressAdLoader
import io.legado.app.ad.policy.AdFrequencyManager
import io.legado.app.base.BaseActivity
import io.legado.app.bean.AdInfoRet
import io.legado.app.config.AppConfig
import io.legado.app.network.NetResponse
import io.legado.app.utils.BannerImageLoader
import io.legado.app.utils.Logger
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder

/**
 * 广告容器类
 */
class AdBannerLayout : FrameLayout {
    /**
     * Epoch millis of the last accepted loadAd call; it starts at 0, so the first call always
     * passes the throttle.
     */
    private var lastShowTime: Long = 0//上次展示广告的时间

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var bannerAd: BannerAdLoader? = null
    private var expressAd: ExpressAdLoader? = null

    private var bannerView: Banner? = null

    /**
     * Example with the default 60 s: a call at t=0 loads, one at t=30 s is dropped, and one at
     * t=61 s loads. The time is recorded before the request, so a failed load still blocks the
     * next interval.
     */
    fun loadAd(activity: BaseActivity, localAdId: String, showPlaceholder: Boolean = true, selfAdOnly: Boolean = false, minIntervalSeconds: Int = 60) {
        if (System.currentTimeMillis() - lastShowTime < minIntervalSeconds * 1000) return
        lastShowTime = System.currentTimeMillis()
        // post runs the task on the UI thread through the view's message queue, where adding child
        // views is allowed.
        post(AdLoadTask(showPlaceholder, localAdId, selfAdOnly, activity))
    }

    private inner class AdLoadTask(private val showPlaceholder: Boolean, private val adId: String, private val selfAdOnly: Boolean, private val activity: BaseActivity) : Runnable {

        override fun run() {
            // The placeholder is added only to an empty layout, so repeated loads do not stack
            // images; showBannerAds later removes it with removeAllViews.
            if (showPlaceholder && childCount == 0) {
                val img = ImageView(context)
                img.scaleType = ImageView.ScaleType.FIT_CENTER
                img.setImageResource(R.mipmap.icon_read_ad_bg)
                addView(img)

                // addView without params gives FrameLayout default params, so this cast holds;
                // gravity is then set on that same object.
                val params = img.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER
            }
            // The callback is built with false for the parameters named showLoading and showToast.
            RequestBinder.bindLifecycle(App.api.getAdInfo(adId), AdRequestCallback(activity, false, false))
        }

        private inner class AdRequestCallback(activity: BaseActivity, showLoading: Boolean, showToast: Boolean) : NetSubscriber<AdInfoRet>(activity, showLoading, showToast) {

            override fun onNext(netResponse: NetResponse<AdInfoRet>) {
                super.onNext(netResponse)
                // Only Status 200 counts as success. Any other status, like an error in onError,
                // falls back to the fixed banner unless selfAdOnly is set. The width and height
                // used are the layout's size when the response arrives.
                if (netResponse.Status == 200) {
                    Logger.logInfo("AdBannerLayout request success")
                    handleAdResponse(netResponse, adId, activity, width, height, selfAdOnly)
                } else {
                    if (selfAdOnly) {
                        return
                    }
                    showFallbackAd(activity, width, height)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Logger.logInfo("onError e=" + e)
                if (selfAdOnly) {
                    return
                }
                showFallbackAd(activity, width, height)
            }
        }
    }

    private fun handleAdResponse(netResponse: NetResponse<AdInfoRet>, adId: String, activity: BaseActivity, adWidth: Int, adHeight: Int, selfAdOnly: Boolean) {
        val list = netResponse.Result.list
        // A null or empty list skips straight to the fallback.
        if (list != null && list.size > 0) {
            // findAvailableAd judges the items against the server's time. When it returns an item,
            // the whole list, not just that item, goes into the carousel.
            val ad = AdFrequencyManager.findAvailableAd(netResponse.Result.list, netResponse.ServerTime)
            if (ad != null) {
                //有能展示的普通广告
                Logger.logInfo("hhh---, 加载普通广告:" + ad.imgUrl)
                showBannerAds(adId, list)
            } else {
                if (selfAdOnly) return
                // Only the "chuanshanjia" platform with a non-empty id gets its own SDK ad; every
                // other platform value, including "tenxun", uses the fallback banner.
                val platform = AdFrequencyManager.pickBannerAd(adId, list)
                Logger.logInfo("hhh---, 开始加载广告 platform:" + platform.advType)
                Logger.logInfo("hhh---, 开始加载广告 platform apiPlatform:" + platform.apiPlatform)
                Logger.logInfo("hhh---, 开始加载广告 platform apiPlatformId:" + platform.apiPlatformId)
                Logger.logInfo("hhh---, 开始加载广告 platform showType:" + platform.showType)
                when (platform.apiPlatform) {
                    "tenxun" -> {
                        showFallbackAd(activity, adWidth, adHeight)
                    }
                    "chuanshanjia" -> {
                        if (!TextUtils.isEmpty(platform.apiPlatformId)) {
                            showPlatformAd(platform, activity, adWidth, adHeight)
                        } else {
                            showFallbackAd(activity, adWidth, adHeight)
                        }
                    }
                    else -> showFallbackAd(activity, adWidth, adHeight)
                }
            }
        } else {
            if (selfAdOnly) return
            showFallbackAd(activity, adWidth, adHeight)
        }
    }

    /**
     * 展示普通banner广告
     */
    private fun showBannerAds(adId: String, items: ArrayList<AdInfoRet.BannerAdItem>) {
        //初始化banner对象
        bannerView = Banner(context)
        // Clears the placeholder and any earlier views before the new carousel is added.
        removeAllViews()
        addView(bannerView)

        bannerView?.stopAutoPlay()
        bannerView?.releaseBanner()

        val list = ArrayList<Any?>()
        // Image URLs are added in item order, so a click position indexes straight back into
        // items.
        for (i in 0 until items.size) {
            list.add(items[i].imgUrl)
        }

        bannerView?.setBannerStyle(0)
        // Slides advance every 3000 ms.
        bannerView?.setDelayTime(3000)
        bannerView?.setImages(list)
        bannerView?.setImageLoader(BannerImageLoader())

        bannerView?.setOnBannerListener(object : com.youth.banner.listener.OnBannerListener {
            override fun OnBannerClick(position: Int) {
                MobclickAgent.onEvent(context, UmengEvents.click_self_ad.value(), UmengEvents.click_self_ad.buildParamMap(adId, AppConfig.CHANNEL))
                // addBackStackFlag true lets web links open in AppWebActivity;
                // App.currentActivity() must be non-null or the !! throws.
                WebSchemeRedirect.handleSchemeUrl(App.currentActivity()!!, items[position].jumpUrl, true, R.color.white)
            }
        })

        bannerView?.start()
    }

    //展示SDK广告
    private fun showPlatformAd(item: AdInfoRet.BannerAdItem, activity: BaseActivity, adWidth: Int, adHeight: Int) {
        // releaseAds runs before either loader is built, so any earlier SDK ad is destroyed first;
        // the loaders receive this layout as their container. An unknown showType uses the
        // fallback.
        when (item.showType) {
            "banner" -> {
                //banner广告
                releaseAds()
                bannerAd = BannerAdLoader(activity, item.apiPlatformId, this, adWidth, adHeight)
            }
            "express" -> {
                //信息流广告
                releaseAds()
                expressAd = ExpressAdLoader(activity, item.apiPlatformId, this, adWidth, adHeight)
            }
            else -> showFallbackAd(activity, adWidth, adHeight)
        }
    }

    private fun showFallbackAd(activity: BaseActivity, adWidth: Int, adHeight: Int) {
        //展示兜底广告
        val bottomAd = "YOUR_FALLBACK_BANNER_AD_ID"
        Logger.logInfo("hhh---, 展示兜底广告：$bottomAd")
        // Destroys any current loader before building the fallback, which always uses a banner
        // loader with this fixed id.
        releaseAds()
        bannerAd = BannerAdLoader(activity, bottomAd, this, adWidth, adHeight)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the carousel and destroys SDK loaders when the view leaves the window.
        releaseAds()
    }

    /**
     * Each call does nothing for any of the three fields that is still null.
     */
    private fun releaseAds() {
        //释放各类型广告
        bannerView?.stopAutoPlay()
        bannerView?.releaseBanner()
        bannerAd?.destroy()
        expressAd?.destroy()
    }
}
