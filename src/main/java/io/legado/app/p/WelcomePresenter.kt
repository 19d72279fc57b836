/*
 * Drives the welcome screen's startup. loadStartConfig sends the screen size to the start endpoint
 * and copies the reply into AdConfig, AppPrefs and AppState. It then ends in exactly one of three
 * ways: the view shows an error, the view shows an update prompt, or the book sources are prepared
 * and startMain is called. For the book sources, checkNovelTime picks between downloading a fresh
 * list (StartConfigCallback), re-importing the cached JSON, and falling back to the bundled
 * bookSource.json asset. All three paths import through importUrl, which replaces the book source
 * table.
 */
package io.legado.app.p

import android.app.Application
import android.text.TextUtils
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.api.RequestBinder
import com.google.gson.JsonElement
import io.legado.app.App
import io.legado.app.AppState
import io.legado.app.ad.policy.AdFrequencyManager
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel
import io.legado.app.bean.StartRet
import io.legado.app.config.AdConfig
import io.legado.app.data.entities.BookSource
import io.legado.app.help.storage.OldRule
import io.legado.app.help.storage.Restore
import io.legado.app.network.NetResponse
import io.legado.app.utils.DateUtils
import io.legado.app.utils.DebugToast
import io.legado.app.utils.GsonUtils
import io.legado.app.utils.Logger
import io.legado.app.utils.ScreenMetrics
import io.legado.app.utils.UpdateManager
import io.legado.app.utils.AppPrefs

class WelcomePresenter(private val view: WelcomeView, private var activity: BaseActivity, application: Application) : BaseViewModel(application) {

    /**
     * Both values are set in onNext before any book source work starts, so the startMain calls
     * made later from the import callbacks pass them on.
     */
    private var adShown: Boolean = false
    private var serverTime: Long = 0

    /**
     * Width and height are sent as strings, and the subscriber is created with its second flag set
     * to false.
     */
    fun loadStartConfig() {
        val netApi = App.api
        val metrics = ScreenMetrics.of(App.INSTANCE)
        RequestBinder.bindLifecycle(netApi.startInit(metrics.screenWidth.toString(), metrics.screenHeight.toString()), object : NetSubscriber<StartRet>(activity, false) {
            override fun onNext(t: NetResponse<StartRet>) {
                super.onNext(t)
                // A non-200 status calls startError() with showStop false. A non-zero stopServer
                // code shows its message and calls startError(true), and it returns before any
                // config is stored.
                if (t.Status == 200) {
                    if (t.Result.stopServer.code != 0) {
                        DebugToast.show(t.Result.stopServer.msg)
                        view.startError(true)
                        return
                    }
                    if (!TextUtils.isEmpty(t.Result.document.calendarTitle)) AppPrefs.setCalendarTitle(t.Result.document.calendarTitle)
                    if (!TextUtils.isEmpty(t.Result.document.calendarContent)) AppPrefs.setCalendarDesc(t.Result.document.calendarContent)
                    // The server sends these three values in minutes, and they are stored
                    // multiplied by 60: for example 5 becomes 300. A value of zero or less leaves
                    // the current AdConfig value in place.
                    if (t.Result.otherConfig.adSleepTime > 0) AdConfig.adSleepTime = t.Result.otherConfig.adSleepTime * 60
                    if (t.Result.adParameter.interstitialInterval > 0) AdConfig.interstitialInterval = t.Result.adParameter.interstitialInterval * 60
                    if (t.Result.otherConfig.newerAdSleepTime > 0) AdConfig.newerAdSleepTime = t.Result.otherConfig.newerAdSleepTime * 60
                    AdConfig.notice = t.Result.otherConfig.notice
                    // adCountdown is parsed only when it is non-empty, while pageInterval is
                    // parsed without that check.
                    if (!TextUtils.isEmpty(t.Result.otherConfig.adCountdown)) AdConfig.adCountdown = t.Result.otherConfig.adCountdown.toInt()
                    AdConfig.pageInterval = t.Result.otherConfig.pageInterval.toInt()
                    AdConfig.feedAdChanger = t.Result.adParameter.feedAdChanger
                    AppPrefs.setExpressAdSwitch(t.Result.adParameter.feedAdChanger)
                    if (!TextUtils.isEmpty(t.Result.taoPassword)) AppState.taoPassword = t.Result.taoPassword
                    if (!TextUtils.isEmpty(t.Result.deviceId)) AppPrefs.setDeviceId(t.Result.deviceId)
                    if (t.Result.adParameter != null) AppPrefs.setAdParameter(t.Result.adParameter)
                    // Only the apiPlatformId of the first entry in each list is used.
                    if (t.Result.bookList != null) {
                        if (t.Result.bookList.size > 0) AdConfig.bookAdPlatformId = t.Result.bookList[0].apiPlatformId
                    }
                    if (t.Result.stackList != null) {
                        if (t.Result.stackList.size > 0) AdConfig.stackAdPlatformId = t.Result.stackList[0].apiPlatformId
                    }
                    val update = t.Result.update
                    // The new version code is always saved. If UpdateManager.isNewer says
                    // lowVerCode is newer, the update prompt is shown and startup stops here,
                    // before the ad and same-day handling.
                    AppPrefs.setNewVersion(update.verCode)
                    AppPrefs.setShareInfo(t.Result.weiXin)
                    if (UpdateManager.isNewer(update.lowVerCode)) {
                        view.showUpdate(update.lowVerCode, update.lowMsg,update.downUrl)
                        return
                    }
                    // shouldShowAd becomes true only when appScreen is non-empty and
                    // AdFrequencyManager finds an ad that is available at the server time. A null
                    // or empty list clears the stored screen ad info.
                    var shouldShowAd = false
                    // 检查并处理广告频次
                    if (t.Result.appScreen != null) {
                        if (t.Result.appScreen.size > 0) {
                            AppPrefs.setScreenAdInfo(t.Result.appScreen)
                            
                            // 自动检查是否应该展示广告
                            val adItem = AdFrequencyManager.findAvailableAd(t.Result.appScreen, t.ServerTime)
                            shouldShowAd = adItem != null
                        } else {
                            AppPrefs.setScreenAdInfo(null)
                        }
                    } else {
                        AppPrefs.setScreenAdInfo(null)
                    }
                    // 判读时间是否在真同一天，在同一天就不处理，不是同一天则要重置广告状态
                    val oldTime = (AppPrefs.getLastStartTime() * 1000).toString()
                    val newTime = (t.ServerTime * 1000).toString()
                    val isSameDay = DateUtils.isSameDay(newTime, oldTime)
                    AppState.isSameDay = isSameDay
                    if (!isSameDay && AppPrefs.getLastStartTime() != 0L) AdFrequencyManager.resetAdState()
                    AppPrefs.setLastStartTime(t.ServerTime)
                    adShown = shouldShowAd
                    serverTime = t.ServerTime
                    // An empty novelsTime goes straight to the main screen. Otherwise the book
                    // source path calls startMain once its import finishes.
                    if (TextUtils.isEmpty(t.Result.novelsTime)) {
                        view.startMain(adShown, serverTime)
                    } else {
                        checkNovelTime(t.Result.novelsTime)
                    }
                } else {
                    view.startError()
                }
            }

            // A request failure also calls startError() with showStop false.
            override fun onError(e: Throwable) {
                super.onError(e)
                view.startError()
            }
        })
    }

    /**
     * Both values are compared as longs. For example, new 1700 against old 1600 gives 100 > 0, so
     * the list is downloaded. Equal or older values re-import the cached JSON instead. novelsTime
     * is saved before the download runs, so the next start with the same value uses the cache.
     */
    private fun checkNovelTime(novelsTime: String) {
        Logger.logDebug( "hhh---初始化网络书源")
        val new = novelsTime.toLong()
        val old = AppPrefs.getNovelsTime().toLong()
        if (new - old > 0) {
            AppPrefs.setNovelsTime(novelsTime)
            RequestBinder.bindLifecycle(App.api.getNovelList(), StartConfigCallback(
                activity, false, false), 0L)
        } else {
            Logger.logDebug("hhh---本地json书源")
            // If importing the cached JSON fails, the bundled asset is tried next.
            importUrl(
                json = AppPrefs.getNovelsJson()) {
                loadLocalBookSource()
            }
        }
    }

    /**
     * Here the error callback goes straight to startMain, so startup continues even if the asset
     * import fails.
     */
    private fun loadLocalBookSource() {
        Logger.logDebug("hhh---本地书源加载成功")
        val asset = activity.assets.open("bookSource.json").use { it.readBytes() }
        importUrl(json =String(asset) ) { view.startMain(adShown, serverTime) }
    }

    /**
     * The import runs inside execute. It first deletes every book source, then reads the JSON root
     * "$" as a list of maps. Each map is re-serialised and converted by OldRule.jsonToBookSource,
     * and null results are skipped. The error callback receives localizedMessage, or an empty
     * string when that is null. On success, startMain is called.
     */
    private fun importUrl(json: String, errorCallback: (error: String) -> Unit) {
        execute {
            App.db.bookSourceDao().deleteAll()
            val bookSources = arrayListOf<BookSource>()
            // 转换旧规则格式为新格式
            val jsonItems: List<Map<String, Any>> = Restore.jsonPath.parse(json).read("$")
            for (item in jsonItems) {
                val jsonItem = Restore.jsonPath.parse(item)
                val bookSource = OldRule.jsonToBookSource(
                    jsonItem.jsonString()
                )
                bookSource?.let {
                    bookSources.add(it)
                }
            }
            App.db.bookSourceDao().insert(*bookSources.toTypedArray())
        }.onError {
            errorCallback.invoke(it.localizedMessage ?: "")
        }.onSuccess {
            view.startMain(adShown, serverTime)
        }
    }


    /**
     * Every startup path ends in exactly one of these three calls.
     */
    interface WelcomeView {
        fun startMain(isAdShown: Boolean, serverTime: Long)
        fun showUpdate(lowVerCode: String, lowMsg: String, downUrl: String)
        fun startError(showStop: Boolean = false)
    }


    /**
     * On a 200 status, Result is turned back into a JSON string with Gson, cached as the novels
     * JSON, and imported. A non-200 status, a request error, or a failed import all fall back to
     * the bundled asset.
     */
    private inner class StartConfigCallback(netView: NetView, showLoading: Boolean, showToast: Boolean)
        : NetSubscriber<JsonElement>(netView, showLoading, showToast) {

        override fun onNext(t: NetResponse<JsonElement>) {
            super.onNext(t)
            if (t.Status == 200) {
                Logger.logDebug("hhh---网络书源加载成功")
                val json = GsonUtils.getGson().toJson(t.Result)
                AppPrefs.setNovelsJson(json)
                importUrl(json = json, errorCallback = { loadLocalBookSource() })
            } else loadLocalBookSource()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            loadLocalBookSource()
        }
    }
}
