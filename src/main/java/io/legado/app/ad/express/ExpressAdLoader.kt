/*
 * Requests one express ad as soon as it is constructed and, when one arrives, puts its view into
 * the container and renders it; destroy releases it.
 */
package io.legado.app.ad.express

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import io.legado.app.base.BaseActivity

/**
 * 信息流（模板）广告：加载一条，成功后放进容器；失败时容器保持原样。宽高为像素
 */
open class ExpressAdLoader(activity: BaseActivity, adId: String, private val container: FrameLayout, width: Int, height: Int) :
    TTAdNative.NativeExpressAdListener {

    private var ad: TTNativeExpressAd? = null

    init {
        val density = activity.resources.displayMetrics.density
        val slot = AdSlot.Builder().setCodeId(adId).setAdCount(1)
            .setExpressViewAcceptedSize(width / density, height / density).build()
        // An open method called from the constructor, so an override runs before its own class's
        // fields are set.
        load(TTAdSdk.getAdManager().createAdNative(activity), slot)
    }

    protected open fun load(adNative: TTAdNative, slot: AdSlot) = adNative.loadNativeExpressAd(slot, this)

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
        // An empty result leaves the container untouched.
        val loaded = ads.firstOrNull() ?: return
        ad = loaded
        container.removeAllViews()
        container.addView(loaded.expressAdView)
        loaded.render()
    }

    override fun onError(code: Int, message: String?) {
    }

    /**
     * Clearing the reference makes a second destroy do nothing.
     */
    fun destroy() {
        ad?.destroy()
        ad = null
    }
}
