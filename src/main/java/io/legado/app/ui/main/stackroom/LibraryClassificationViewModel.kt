package io.legado.app.ui.main.stackroom

import android.app.Application

import io.legado.app.base.BaseViewModel

class LibraryClassificationViewModel(application: Application) : BaseViewModel(application) {
    /**
     * onResult takes the loaded result; onError takes a message and an integer code.
     */
    interface Callback {
        fun onResult(result: Any)

        fun onError(msg: String, code: Int)
    }
}
