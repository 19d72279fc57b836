/*
 * Fetches one page of a book list's detail from the API and reports the outcome through a
 * two-method Callback. loadBookList binds the request to the activity's lifecycle through
 * RequestBinder, using CallbackObserver as the subscriber with both the loading dialog and the
 * error dialog off. CallbackObserver turns a response with Status 200 into onSuccess, and any
 * other status or a thrown error into onError.
 */
package io.legado.app.ui.main.booklist

import android.app.Application

import io.legado.app.App
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel
import io.legado.app.bean.BookListDetailRet
import io.legado.app.network.NetResponse
import io.legado.app.utils.Logger

import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.api.RequestBinder

class BookListDetailViewModel(application: Application) : BaseViewModel(application) {
    interface Callback {
        fun onSuccess(data: BookListDetailRet)
        fun onError(errorMsg: String, code: Int)
    }

    fun loadBookList(yousuuId: String, page:Int,baseActivity: BaseActivity,callback: Callback) {
        RequestBinder.bindLifecycle(App.api.getBookListDetail(yousuuId, page)
            , CallbackObserver(callback, baseActivity, baseActivity, false, false), 0L)
    }

    class CallbackObserver constructor(
        private val callback: Callback,
        activity: BaseActivity,
        view: NetView,
        showLoadingDialog: Boolean,
        showLoadingErrorDialog: Boolean
    ) :
        NetSubscriber<BookListDetailRet>(view, showLoadingDialog, showLoadingErrorDialog) {

        override fun onNext(t: NetResponse<BookListDetailRet>) {
            // The base subscriber handles the response before the callback runs.
            super.onNext(t)
            if (t.Status == 200) {
                callback.onSuccess(t.Result)
            } else {
                // Any response with a status other than 200 must carry a non-null ErrorMsg,
                // because it is unwrapped with !! here.
                callback.onError(t.ErrorMsg!!,t.Status)
            }
        }

        /**
         * Transport failures reach callback.onError as the no-network message with code 404.
         */
        override fun onError(e: Throwable) {
            // The base handling runs and the error is logged before the callback gets its fixed
            // message, whatever the exception was.
            super.onError(e)
            Logger.logDebug("hhh----"+ e.toString())
            callback.onError("没有网络，请检查你的网络设置", 404)
        }
    }
}
