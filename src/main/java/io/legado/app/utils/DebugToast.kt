package io.legado.app.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import io.legado.app.App

object DebugToast {
    private val main = Handler(Looper.getMainLooper())

    /** Shows at once on the main thread; a worker's call is posted to it. */
    @JvmStatic
    fun show(msg: CharSequence?) {
        val toast = Runnable { Toast.makeText(App.INSTANCE, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else main.post(toast)
    }
}
