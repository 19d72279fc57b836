/*
 * Routes app-internal links. A URI whose authority is "app" is matched against a fixed set of
 * paths and sent to a screen, a tab switch or a task switch. A URL ending in ".apk" is downloaded
 * into a cache folder and handed to the system installer, and any other URL that java.net.URL
 * accepts opens in AppWebActivity. The companion's init block fills one shared UriMatcher, using
 * each RouteTarget's ordinal as its match code, and handleWebClick turns the code back into a
 * RouteTarget by that same ordinal. The apk path reuses a cached file named from the URL's MD5 and
 * downloads only when no valid file already exists.
 */
package io.legado.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.melrovex.calculator.novel.R
import io.legado.app.config.AppConfig
import io.legado.app.config.AppConst
import io.legado.app.ui.AppWebActivity
import io.legado.app.ui.book.info.BookInfoLauncher.BookInfoIntents
import io.legado.app.ui.main.booklist.BookListDetailActivity
import io.legado.app.ui.welcome.WelcomeActvity1
import io.legado.app.utils.ApkUtils
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.DebugToast
import io.legado.app.utils.Logger
import io.legado.app.utils.Md5Util
import io.legado.app.utils.NoProguard
import io.legado.app.utils.download.DownloadListener
import io.legado.app.utils.download.FileDownloader
import org.jetbrains.anko.startActivity
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

class WebSchemeRedirect private constructor() : NoProguard {

    /**
     * Each constant's ordinal is its UriMatcher code, and registration and lookup both use
     * ordinal, so the two stay in step; NONE has no path and is never registered.
     */
    enum class RouteTarget(path: String?) {
        NONE(null),
        MAIN("/main"),
        TASK("/task"),
        INDEX("/index"),
        MINE("/mine"),
        BOOK_DETAIL("/bookDetail"),
        BOOK_LIST_DETAIL("/bookListDetail");

        /**
         * NONE's null path becomes an empty string here.
         */
        internal val path: String = path ?: ""
        /**
         * Every target shares this authority, so a URI can match only when its host part equals
         * it.
         */
        internal val authority: String = OPENURL_AUTHORITY
    }

    companion object {

        private val ID_PATTERN: Pattern = Pattern.compile("/(\\d+)")
        private val OPENURL_AUTHORITY: String = "app"
        /**
         * match returns NO_MATCH (-1) for any URI not registered below; the scheme plays no part,
         * so any scheme with authority "app" and a registered path matches.
         */
        private val URI_MATCHER: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * The three fields above are declared first, so they are set before this block runs; it
         * registers MAIN through BOOK_LIST_DETAIL under codes 1 to 6.
         */
        init {
            for (value in RouteTarget.values()) {
                if (value != RouteTarget.NONE) {
                    addUriRule(value.authority, value.path, value.ordinal)
                }
            }
        }

        /**
         * Returns false only for a null or empty string. An .apk URL starts a download or install
         * and returns true; anything else is parsed and passed to handleWebClick with both extra
         * flags off, and its result is returned.
         */
        fun handleSchemeUrl(context: Activity, schemeStr: String?, addBackStackFlag: Boolean, statusBarColor: Int = R.color.white): Boolean {
            if (schemeStr.isNullOrEmpty()) {
                return false
            }
            if (schemeStr.endsWith(".apk")) {
                downloadAndInstall(schemeStr)
            } else {
                val uri = Uri.parse(schemeStr)
                return handleWebClick(context, uri, addBackStackFlag, false, false, statusBarColor)
            }
            return true
        }

        private fun downloadAndInstall(url: String) {
            var path = ""
            try {
                // getExternalFilesDir can return null, in which case the !! throws and the catch
                // falls back to internal storage.
                path = App.INSTANCE.getExternalFilesDir(null)!!.absolutePath + AppConst.CACHE_APK_DIR
            } catch (e: Exception) {
                e.printStackTrace()
                path = App.INSTANCE.filesDir.absolutePath + AppConst.CACHE_APK_DIR
            }
            var fileName = ""
            try {
                // Naming the file by the URL's MD5 maps the same URL to the same cached file, so a
                // second request can reuse it.
                fileName = Md5Util.md5(url) + ".apk"
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            Logger.logInfo("hhh---, path: $path$fileName")
            val file = File(path + fileName)
            // An existing file is reused only if it parses as a valid apk; otherwise it is
            // downloaded again to the same path.
            if (file.exists() && ApkUtils.isValidApk(App.INSTANCE, file.path)) {
                installApk(file)
            } else {
                val listener = ApkDownloadListener(file)
                FileDownloader.download(url, file, listener)
            }
        }

        /**
         * Only start and success are overridden; on success the downloaded file goes straight to
         * the installer.
         */
        private class ApkDownloadListener(private val file: File) : DownloadListener() {

            override fun onStart() {
                DebugToast.show("开始下载...")
            }

            override fun onSuccess() {
                DebugToast.show("下载成功！")
                installApk(file)
            }
        }

        private fun installApk(file: File) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//针对7.0以上
                startApkInstall(App.INSTANCE, file)
            } else {
                val intent = Intent()
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                App.INSTANCE.startActivity(intent)
            }
        }

        private fun startApkInstall(context: Context, file: File) {
            // The authority must match a FileProvider declared for this package, and the file must
            // lie in a directory it exposes, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, App.INSTANCE.packageName + ".fileProvider", file)
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            val resInfoList = context.packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY)
            // Grants the URI to every activity that can handle the install intent, on top of the
            // read flag set on the intent itself.
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                context.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        }

        fun handleWebClick(context: Activity, uri: Uri, addBackStackFlag: Boolean, skipBringToFront: Boolean, stopQrAndCameraAfterStartH5Page: Boolean, statusBarColor: Int = R.color.white): Boolean {
            // Example: a URI with authority app and path /bookDetail matches code 5, which is
            // BOOK_DETAIL's ordinal; an unmatched URI gives -1, which is outside the range and
            // becomes NONE.
            val uriCode = URI_MATCHER.match(uri)
            val target: RouteTarget = if (uriCode in 0 until RouteTarget.values().size) {
                RouteTarget.values()[uriCode]
            } else {
                RouteTarget.NONE
            }
            Logger.logInfo("hhh---, handleWebClick = $target")
            when (target) {
                RouteTarget.MAIN -> {
                    // With no stored device id the welcome screen opens; otherwise the current
                    // activity's task is moved to the front.
                    if (AppPrefs.getDeviceId().isNullOrEmpty()) {
                        val intent = Intent()
                        intent.setClass(context, WelcomeActvity1::class.java)
                        context.startActivity(intent)
                    } else {
                        bringTaskToFront(context, App.currentActivity()!!)
                    }
                }
                RouteTarget.BOOK_DETAIL -> {
                    // Missing query parameters become empty strings rather than null.
                    val name = uri.getQueryParameter("name") ?: ""
                    val author = uri.getQueryParameter("author") ?: ""
                    BookInfoIntents.start(context, name, author)
                }
                RouteTarget.BOOK_LIST_DETAIL -> {
                    val id = uri.getQueryParameter("id") ?: ""
                    context.startActivity<BookListDetailActivity>("id" to id)
                }
                // When App.mainActivity() is null nothing happens, and true is still returned.
                RouteTarget.INDEX -> {
                    //切换到首页
                    App.mainActivity()?.switchTab(0)
                }
                else -> {
                    // TASK, MINE and NONE all land in this branch. Without addBackStackFlag
                    // nothing is opened and false is returned.
                    if (!addBackStackFlag) {
                        return false
                    }
                    var uriString = uri.toString()
                    // A URI in the app's own scheme and authority that reaches this branch is a
                    // route this code does not handle, such as /task or /mine, so only a toast is
                    // shown and the call counts as handled.
                    if (uriString.startsWith("${AppConfig.getPlatformName()}://app/")) {
                        DebugToast.show("请安装新版后重试")
                        return true
                    }
                    if (!skipBringToFront) {
                        bringTaskToFront(context, App.currentActivity()!!)
                    }
                    return try {
                        uriString = uri.toString()
                        // This only checks the string: java.net.URL throws MalformedURLException
                        // for a missing or unknown protocol, so a custom-scheme URI returns false
                        // here, after the task switch above has already happened.
                        URL(uriString)
                        AppWebActivity.start(context, uriString, statusBarColor)
                        true
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                        false
                    }
                }
            }
            return true
        }

        private fun bringTaskToFront(context: Context, activity: Activity) {
            // moveTaskToFront needs the REORDER_TASKS permission; a flags value of 0 asks for no
            // extra behavior.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(activity.taskId, 0)
        }

        private fun addUriRule(authority: String?, path: String?, code: Int) {
            var path = path
            // Strips one leading slash, so "/main" is stored as "main". path[0] would throw on an
            // empty string; the init loop skips NONE, the only entry whose path is empty.
            if (path != null && path[0] == '/') {
                path = path.substring(1)//去掉/
            }
            URI_MATCHER.addURI(authority, path, code)
        }

    }

}
