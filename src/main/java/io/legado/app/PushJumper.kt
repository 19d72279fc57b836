package io.legado.app

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import io.legado.app.utils.Logger
import java.lang.ref.WeakReference

/**
 * Opens push links. While the splash screen is up, or no screen is open, the link is kept in
 * [PendingLink] for the main screen; otherwise it is routed at once.
 */
object PushJumper {
    private var splash: WeakReference<Activity>? = null

    @JvmStatic
    fun init(activity: Activity) {
        splash = WeakReference(activity)
    }

    @JvmStatic
    fun release() {
        splash = null
    }

    @JvmStatic
    fun jump(context: Context, extras: Bundle, message: String?) {
        val url = extras.getString("Push_Url")
        Logger.logInfo("push jump $url ($message)")
        if (url.isNullOrEmpty()) return
        val current = App.currentActivity()
        if (current == null || splash?.get()?.isFinishing == false) {
            PendingLink.save(url)
        } else {
            WebSchemeRedirect.handleWebClick(current, Uri.parse(url), true, false, true)
        }
    }
}
