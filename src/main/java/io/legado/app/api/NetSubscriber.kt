/*
 * Base RxJava observer for NetResponse calls that drives a loading indicator on a NetView and
 * toasts failures. Loading is shown on construction and hidden in onNext, onError and onCompleted,
 * so hideLoading can run more than once. Subclasses must call super in onNext and onError to keep
 * this behaviour.
 */
package io.legado.app.api

import androidx.annotation.CallSuper
import io.legado.app.network.NetResponse
import io.legado.app.utils.DebugToast
import rx.Observer

abstract class NetSubscriber<T>(
        private val baseNetView: NetView,
        private val showLoading: Boolean = false,
        private val showToast: Boolean = true
) : Observer<NetResponse<T>> {

    init {
        if (showLoading) {
            baseNetView.showLoading("")
        }
    }

    fun getBaseView(): NetView {
        return baseNetView
    }

    override fun onCompleted() {
        if (showLoading) {
            baseNetView.hideLoading()
        }
    }

    @CallSuper
    override fun onError(e: Throwable) {
        e.printStackTrace()

        if (showLoading) {
            baseNetView.hideLoading()
        }
        if (showToast) {
            DebugToast.show("没有网络，请检查你的网络设置")
        }

    }

    @CallSuper
    override fun onNext(t: NetResponse<T>) {
        // A cached response is still handled normally, but it also shows the no-network toast.
        if (t.isCache && showToast) {
            DebugToast.show("没有网络，请检查你的网络设置")
        }

        // 200 and 258 count as success; 551 toasts even when showToast is false; any other status
        // toasts ErrorMsg only if it is non-null.
        when (t.Status) {
            200, 258 -> {
                // 请求成功，不提示
            }

            551 -> {
                DebugToast.show("登录验证失败")
            }

            else -> {
                val message = t.ErrorMsg
                if (message != null && showToast) {
                    DebugToast.show(message)
                }
            }
        }

        if (showLoading) {
            baseNetView.hideLoading()
        }
    }
}
