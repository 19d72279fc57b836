package io.legado.app.utils

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat
import io.legado.app.App
import io.legado.app.WebSchemeRedirect
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.api.RequestBinder
import io.legado.app.bean.StartRet
import io.legado.app.network.NetResponse

class UpdateManager(private val activity: Activity, private val netView: NetView) {

    /** A forced update: the dialog has no cancel button and cannot be dismissed. */
    fun checkUpdate(version: String, content: String, url: String) = showDialog(version, content, url, true)

    /** An optional update; with no bean given, the latest version is fetched from the server first. */
    fun checkUpdate(showLoading: Boolean, showToast: Boolean, update: StartRet.UpdateBean?) {
        if (update != null) return showDialog(update.verCode, update.verMsg, update.downUrl, false)
        RequestBinder.bindLifecycle(App.api.checkVersion(), object : NetSubscriber<StartRet.UpdateBean>(netView, showLoading, showToast) {
            override fun onNext(t: NetResponse<StartRet.UpdateBean>) {
                super.onNext(t)
                if (t.Status == 200) checkUpdate(showLoading, showToast, t.Result)
            }
        })
    }

    private fun showDialog(version: String, content: String, url: String, forced: Boolean) {
        val dialog = DialogHelper.showUpdateAppDialog(activity, "", version, content, "", true, if (forced) 0 else 1)
        dialog.setCancelable(!forced)
        dialog.setOkClickListener {
            WebSchemeRedirect.handleSchemeUrl(activity, url, true)
            if (!forced) dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        /** Whether a server version code (decimal text) is above the installed versionCode. */
        fun isNewer(version: String?): Boolean {
            val app = App.INSTANCE
            val installed = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
            return (version?.toLongOrNull() ?: 0L) > installed
        }
    }
}
