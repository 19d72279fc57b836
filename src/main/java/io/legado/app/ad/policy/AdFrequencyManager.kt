/*
 * Decides which server ad entries may show and rotates SDK ads within a slot, keeping counters in
 * the ad_state preferences. findAvailableAd and pickBannerAd each advance a counter when they
 * choose, so every call counts as one showing.
 */
package io.legado.app.ad.policy

import android.content.Context
import android.text.TextUtils
import io.legado.app.App
import io.legado.app.bean.AdInfoRet
import io.legado.app.config.AdConfig
import io.legado.app.utils.AppPrefs

/**
 * 广告频次。自有图片广告在投放时间 [startTime, endTime)（服务器秒，0 为不限）内、
 * 当天展示次数少于 showNum（0 为不限）时可展示；计数存在 ad_state 里，新的一天由 resetAdState 清零
 */
object AdFrequencyManager {

    private val prefs get() = App.INSTANCE.getSharedPreferences("ad_state", Context.MODE_PRIVATE)

    /** 取第一条可展示的自有广告并记一次展示，没有则返回 null；第一次调用时记下新用户开始时间 */
    fun findAvailableAd(list: ArrayList<AdInfoRet.BannerAdItem>, serverTime: Long): AdInfoRet.BannerAdItem? {
        if (AppPrefs.getNewUserFirstTime() == 0L) AppPrefs.setNewUserFirstTime(serverTime)
        // Takes the first due entry in list order; later ones are reached only when earlier ones
        // are out of their window or used up.
        val ad = list.firstOrNull { isDue(it, serverTime) } ?: return null
        getAndIncrementShowCount(showKey(ad))
        return ad
    }

    /**
     * E.g. with startTime 100 and endTime 200, time 200 is already out; showNum 2 with a stored
     * count of 2 is used up.
     */
    private fun isDue(ad: AdInfoRet.BannerAdItem, time: Long) = !TextUtils.isEmpty(ad.imgUrl) &&
            (ad.startTime == 0L || ad.startTime <= time) && (ad.endTime == 0L || time < ad.endTime) &&
            (ad.showNum == 0 || prefs.getInt(showKey(ad), 0) < ad.showNum)

    /**
     * Entries sharing both image URL and platform id share one counter.
     */
    private fun showKey(ad: AdInfoRet.BannerAdItem) = "show_${ad.imgUrl}|${ad.apiPlatformId}"

    /** 同一广告位的 SDK 广告按顺序轮换（列表不能为空） */
    fun pickBannerAd(adId: String, list: ArrayList<AdInfoRet.BannerAdItem>): AdInfoRet.BannerAdItem =
        list[getAndIncrementShowCount("pick_$adId") % list.size]

    /** 返回当天的计数，并加一 */
    fun getAndIncrementShowCount(key: String): Int {
        val count = prefs.getInt(key, 0)
        prefs.edit().putInt(key, count + 1).apply()
        return count
    }

    fun resetAdState() {
        // Clears the rotation counters too, so pickBannerAd starts again from the first item.
        prefs.edit().clear().apply()
    }

    /** 新用户在 newerAdSleepTime 秒内不展示视频和阅读页广告 */
    fun canShowAd(): Boolean {
        val first = AppPrefs.getNewUserFirstTime()
        // Compares device time in seconds with the stored first time; when none is stored, ads are
        // allowed.
        return first == 0L || System.currentTimeMillis() / 1000 - first >= AdConfig.newerAdSleepTime
    }
}
