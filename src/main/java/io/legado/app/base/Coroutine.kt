package io.legado.app.base

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] in [context]; the callbacks run on the main thread, or in their own context if given.
 * It starts through the main thread, so callbacks added right after creation are not missed.
 */
class Coroutine<T>(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T) {

    private var success: Pair<CoroutineContext?, suspend CoroutineScope.(T) -> Unit>? = null
    private var error: Pair<CoroutineContext?, suspend CoroutineScope.(Throwable) -> Unit>? = null

    private val job = scope.launch(Dispatchers.Main) {
        val value = try {
            withContext(context, block)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            error?.let { (ctx, callback) -> withContext(ctx ?: coroutineContext) { callback(e) } }
            return@launch
        }
        success?.let { (ctx, callback) -> withContext(ctx ?: coroutineContext) { callback(value) } }
    }

    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit) =
        apply { success = context to block }

    fun onError(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit) =
        apply { error = context to block }
}
