/*
 * Sets up process-wide state at start and exposes it through the companion: the singleton
 * instance, the database, the tracked activities, analytics and the crash handler. Activities
 * keeps every started, not yet destroyed activity, ordered by latest start, and currentActivity,
 * mainActivity, exitApp and Navigator all read that list. The API is built lazily from INSTANCE,
 * so onCreate must have run before api, db or isTest are read.
 */
package io.legado.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.melrovex.calculator.novel.R
import com.umeng.commonsdk.UMConfigure
import io.legado.app.api.NetApi
import io.legado.app.config.AppConfig
import io.legado.app.data.AppDatabase
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.CrashHandler
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before the rest so that companion members that read INSTANCE work from here on.
        INSTANCE = this
        db = AppDatabase.createDatabase(this)
        // The list lives in an object, so it is emptied before registration starts filling it
        // again.
        Activities.list.clear()
        registerActivityLifecycleCallbacks(Activities)
        // Analytics: the key comes from the manifest meta-data UMENG_APPKEY; it starts once the privacy policy is agreed
        UMConfigure.preInit(this, null, AppConfig.CHANNEL)
        if (AppPrefs.isPrivacy()) initAnalytics()
        CrashHandler.getInstance().init(this)
    }

    fun initAnalytics() = UMConfigure.init(this, null, AppConfig.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null)

    /** Relaunches the app in a fresh task and ends this process. */
    fun restartApp() {
        // The double bang throws if the package has no launch intent; CLEAR_TASK together with
        // NEW_TASK clears the existing task before the launch screen starts.
        startActivity(packageManager.getLaunchIntentForPackage(packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // The process is killed right after startActivity, so nothing after this call runs in the
        // current process.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /** Activities that have been started and not yet destroyed, the latest started last. */
    object Activities : ActivityLifecycleCallbacks {
        val list = ArrayList<Activity>()

        /**
         * Iterates a copy, because finishing leads to onActivityDestroyed removing entries from
         * list.
         */
        fun exitApp() = list.toList().forEach { it.finish() }

        override fun onActivityStarted(activity: Activity) {
            // Removing first keeps each activity in the list once and moves a restarted one to the
            // end, e.g. [A, B] and A starting again gives [B, A].
            list.remove(activity)
            list.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            list.remove(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    object VersionHelper {
        fun versionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /** Brings the main screen forward on one of its tabs: the screens above it close. */
    object Navigator {
        /**
         * Returns null and does nothing when no MainActivity is listed; otherwise everything
         * started after the last MainActivity is finished, e.g. [A, Main, B, C] finishes B and C
         * and keeps A.
         */
        private fun open(tab: Int) = mainActivity()?.let { main ->
            Activities.list.toList().dropWhile { it !== main }.drop(1).forEach { it.finish() }
            main.switchTab(tab)
        }
        fun openBookshelf() = open(0)
        fun openStackRoom() = open(1)
        fun openBookList() = open(3)
    }

    companion object {
        lateinit var INSTANCE: App

        @JvmStatic
        fun instance(): App = INSTANCE

        val api: NetApi by lazy {
            // A "novel.server" system property, when set, replaces the server_url string resource
            // as the base URL.
            Retrofit.Builder()
                .baseUrl(System.getProperty("novel.server") ?: INSTANCE.getString(R.string.server_url))
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(NetApi::class.java)
        }

        lateinit var db: AppDatabase

        val versionHelper = VersionHelper

        /** True in a debuggable build. */
        val isTest: Boolean
            get() = INSTANCE.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        fun config() = AppConfig

        fun activityManager() = Activities

        fun navigator() = Navigator

        /**
         * Stopped activities count too, since they leave the list only when destroyed.
         */
        fun activityCount() = Activities.list.size

        fun currentActivity(): Activity? = Activities.list.lastOrNull()

        fun mainActivity(): MainActivity? = Activities.list.filterIsInstance<MainActivity>().lastOrNull()
    }
}
