/*
 * Same slot and container handling as ExpressAdLoader, but the request is for a banner.
 */
package io.legado.app.ad.express

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import io.legado.app.base.BaseActivity

/**
 * Banner（模板）广告，展示方式同 ExpressAdLoader
 */
class BannerAdLoader(activity: BaseActivity, adId: String, container: FrameLayout, width: Int, height: Int) :
    ExpressAdLoader(activity, adId, container, width, height) {

    /**
     * Called from the superclass constructor, so it may use only its arguments.
     */
    override fun load(adNative: TTAdNative, slot: AdSlot) = adNative.loadBannerExpressAd(slot, this)
}
