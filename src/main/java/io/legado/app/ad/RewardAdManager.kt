/*
 * Holds one full-screen video ad: loadVideoAd creates it and starts loading with a fixed id and
 * the stored callback, and showVideoAd shows it, doing nothing before any load.
 */
package io.legado.app.ad

import io.legado.app.ad.express.FullScreenVideoAdLoader
import io.legado.app.base.BaseActivity
import io.legado.app.utils.Logger

class RewardAdManager(private var listener: AdCallback) {

    private var videoAd: FullScreenVideoAdLoader? = null
    fun loadVideoAd(activity: BaseActivity) {
        videoAd = FullScreenVideoAdLoader()
        videoAd?.loadAd(activity, "YOUR_REWARD_VIDEO_AD_ID", 1, listener)
    }

    fun showVideoAd() {
        Logger.logInfo("hhh---, showVideo")
        videoAd?.showAd()
    }
}
