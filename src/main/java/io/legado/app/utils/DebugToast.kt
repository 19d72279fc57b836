package io.legado.app.utils

import android.widget.Toast
import io.legado.app.App

object DebugToast {
    @JvmStatic
    fun show(msg: CharSequence?) {
        Toast.makeText(App.INSTANCE, msg, Toast.LENGTH_SHORT).show()
    }
}
