/*
 * Ties a coroutine scope to the ViewModel: execute and launch run work on IO, showError shows a
 * toast from the main thread, and everything is cancelled in onCleared.
 */
package io.legado.app.base

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import io.legado.app.utils.DebugToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application), CoroutineScope by MainScope() {

    val context: Context
        get() = getApplication()

    /** Runs [block] off the main thread; add onSuccess/onError to get the outcome on the main thread. */
    fun <T> execute(block: suspend CoroutineScope.() -> T) = Coroutine(this, Dispatchers.IO, block)

    /** Runs [block] off the main thread. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = (this as CoroutineScope).launch(Dispatchers.IO, block = block)

    fun showError(@StringRes resId: Int) = showError(context.getString(resId))

    /**
     * Launches on the scope's main dispatcher, so it can be called from IO work.
     */
    fun showError(msg: String) {
        (this as CoroutineScope).launch { DebugToast.show(msg) }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every job started through execute, launch or showError.
        cancel()
    }
}
