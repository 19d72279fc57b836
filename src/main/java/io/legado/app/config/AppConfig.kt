package io.legado.app.config

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.melrovex.calculator.novel.R
import com.melvirex.sdk.PushListener
import com.melvirex.sdk.PushManager
import com.melvirex.sdk.PushType
import io.legado.app.App
import io.legado.app.ad.policy.AdFrequencyManager
import io.legado.app.utils.AppPrefs
import rx.schedulers.Schedulers

object AppConfig {
    /** Store channel, from the manifest meta-data UMENG_CHANNEL. */
    val CHANNEL: String by lazy { meta("UMENG_CHANNEL") }

    /** The app's URL scheme. */
    fun getPlatformName(): String = App.INSTANCE.getString(R.string.app_scheme)

    object Api {
        /** Prefix of this app's keys in the server dictionary. */
        fun prefix() = getPlatformName()
    }

    /** Starts the push SDK; MiPush reads its keys from the meta-data MIPUSH_APPID / MIPUSH_APPKEY. */
    fun init(activity: Activity) {
        PushManager.getOrCreateInstance()?.init(activity.application, object : PushListener() {
            override fun onToken(sdkPushType: PushType, token: String) {
                AppPrefs.setJpushToken(token)
                // The server keeps the token for this device and push service.
                App.api.registerPush(token, AppPrefs.getDeviceId(), sdkPushType.name)
                    .subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
            }
        }, meta("MIPUSH_APPID"), meta("MIPUSH_APPKEY"), isDebug())
    }

    fun isVideoAdEnabled() = AdFrequencyManager.canShowAd()

    fun isDebug() = App.isTest

    private fun meta(key: String) = App.INSTANCE.packageManager
        .getApplicationInfo(App.INSTANCE.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString() ?: ""

    private val prefs get() = App.INSTANCE.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    val showNoGroup get() = prefs.getBoolean("showNoGroup", true)
    val showFirstVirtualGroup get() = prefs.getBoolean("showFirstVirtualGroup", true)
    val showSecondVirtualGroup get() = prefs.getBoolean("showSecondVirtualGroup", false)
    val showThirdVirtualGroup get() = prefs.getBoolean("showThirdVirtualGroup", false)
    val isNightTheme get() = prefs.getBoolean("isNightTheme", false)
    val importBookPath: String? get() = prefs.getString("importBookPath", null)
}
