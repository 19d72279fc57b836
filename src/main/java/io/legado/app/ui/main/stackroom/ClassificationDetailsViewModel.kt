/*
 * Loads classification list pages in two steps: first a batch of express ads, then the book
 * request. The two public loaders differ only in which API call and observer they use. Each asks
 * AdExpressHelper for up to 3 ads. Both ad callbacks go on to the request, so the page loads
 * whether or not the ads arrive. The request is bound through RequestBinder to an observer that
 * merges the ads into the result and reports to the caller's Callback.
 */
package io.legado.app.ui.main.stackroom

import android.app.Application

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import com.melrovex.calculator.novel.R

import io.legado.app.App
import io.legado.app.config.AdConfig
import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.api.NetApi
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel

class ClassificationDetailsViewModel(application: Application) : BaseViewModel(application) {

    fun loadLeaderboard(
        listener: LibraryClassificationViewModel.Callback,
        activity: BaseActivity,
        status: String, nums: String, updatetime: String, sort: String, cateid: String, page: String
    ) {
        // Ads are requested again on every call, so each page or refresh costs one ad load. Width
        // and height come from dimension resources, which getDimension returns in pixels, and
        // toInt truncates any fraction.
        AdExpressHelper.loadExpressAds(activity,  AdConfig.stackAdPlatformId,
            activity.resources.getDimension(R.dimen.dp_360).toInt(),
            activity.resources.getDimension(R.dimen.dp_122).toInt(),3,
            object : AdExpressHelper.AdLoadCallback {
                override fun onAdLoaded(list: List<TTNativeExpressAd>) {
                    loadLeaderboardWithAds(listener, activity, status, nums, updatetime, sort, cateid, page,list)
                }

                override fun onAdFailed() {
                    // On ad failure an empty list is passed, so the observer still gets a list and
                    // the books still load.
                    loadLeaderboardWithAds(listener, activity, status, nums, updatetime, sort, cateid, page,ArrayList())
                }
            })
    }

    fun loadRankingList(
        listener: LibraryClassificationViewModel.Callback,
        activity: BaseActivity,
        type: String, channelId: String, cateid: String, status: String, nums: String, updatetime: String, page: String
    ) {
        AdExpressHelper.loadExpressAds(activity,  AdConfig.stackAdPlatformId,
            activity.resources.getDimension(R.dimen.dp_360).toInt(),
            activity.resources.getDimension(R.dimen.dp_122).toInt(),3,
            object : AdExpressHelper.AdLoadCallback {
                override fun onAdLoaded(list: List<TTNativeExpressAd>) {
                    loadRankingListWithAds(listener, activity, type, channelId, cateid, status, nums, updatetime, page,list)
                }

                override fun onAdFailed() {
                    loadRankingListWithAds(listener, activity, type, channelId, cateid, status, nums, updatetime, page,ArrayList())
                }
            })
    }

    /**
     * Leaderboard pages use ClassificationDetailsSimpleObserver. The activity is passed twice, as
     * the BaseActivity and as the NetView the observer reports to.
     */
    private fun loadLeaderboardWithAds(listener: LibraryClassificationViewModel.Callback,activity: BaseActivity,
                                       status: String, nums: String, updatetime: String, sort: String, cateid: String, page: String,
                                       adList: List<TTNativeExpressAd>) {
        RequestBinder.bindLifecycle(
            App.api.getLeaderboardList(status, nums, updatetime, sort, cateid, page), ClassificationDetailsSimpleObserver(listener,adList,activity,activity), 0L
        )
    }

    /**
     * Ranking pages use ClassificationDetailsObserver. Its loading and error flags keep their
     * false defaults here.
     */
    private fun loadRankingListWithAds(listener: LibraryClassificationViewModel.Callback, activity: BaseActivity,
                                       type: String, channelId: String, cateid: String, status: String, nums: String, updatetime: String, page: String,
                                       adList: List<TTNativeExpressAd>) {
        RequestBinder.bindLifecycle(
            App.api.getRankingList(type, channelId, cateid, status, nums, updatetime, page), ClassificationDetailsObserver(listener,adList,activity,activity), 0L
        )
    }
}
