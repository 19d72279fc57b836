/*
 * Loads feed ads in a batch, inserts them between the data rows of a multi-type list, and later
 * places one ad's view into a row's container. Sizes are given in pixels and turned into
 * density-independent units for the request.
 */
package io.legado.app.ad.express

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.legado.app.base.BaseActivity
import io.legado.app.bean.AdExpressBean

/**
 * 列表里的信息流广告：批量加载、插入列表、放进行布局
 */
object AdExpressHelper {

    interface AdLoadCallback {
        fun onAdLoaded(list: List<TTNativeExpressAd>)
        fun onAdFailed()
    }

    /** 请求 count 条广告，宽高为像素；加载到的广告先渲染 */
    fun loadExpressAds(activity: BaseActivity, codeId: String, width: Int, height: Int, count: Int, callback: AdLoadCallback) {
        // Pixels to dp: a width of 1080 at density 3.0 requests 360.
        val density = activity.resources.displayMetrics.density
        val slot = AdSlot.Builder().setCodeId(codeId).setAdCount(count)
            .setExpressViewAcceptedSize(width / density, height / density).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // Every ad is rendered before the caller receives the batch.
                ads.forEach { it.render() }
                callback.onAdLoaded(ads)
            }

            override fun onError(code: Int, message: String?) = callback.onAdFailed()
        })
    }

    /** 每 every 条数据后插入一条广告（条目类型 1），广告用完或数据不够为止 */
    fun insertAds(ads: List<TTNativeExpressAd>, list: ArrayList<MultiItemEntity>, every: Int) {
        for ((i, ad) in ads.withIndex()) {
            // The added i counts ads already inserted, so with every = 3 the ads land at 3, 7 and
            // 11, each after three data rows.
            val position = (i + 1) * every + i
            // Inserting at list.size appends; any position beyond it stops the loop, leaving the
            // remaining ads unused.
            if (position > list.size) return
            list.add(position, AdExpressBean(1, ad))
        }
    }

    fun showExpressAd(ad: TTNativeExpressAd?, container: FrameLayout) {
        val view = ad?.expressAdView ?: return
        // Returns early when the view is already in this container; otherwise it is detached from
        // an earlier parent, since a view can have only one.
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }
}
