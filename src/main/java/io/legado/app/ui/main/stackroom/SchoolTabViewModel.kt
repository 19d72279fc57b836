/*
 * Loads two sets of data through App.api, the category list and the ranking-list covers, each
 * bound by RequestBinder to the calling activity's lifecycle. Each request has its own
 * NetSubscriber subclass that maps the response onto the shared Callback. Status 200 passes Result
 * to onResult, any other status passes ErrorMsg and Status to onError, and a thrown error reports
 * a fixed no-network message with status 404. Both subscribers turn off the automatic error view
 * and dialog, so the callback alone decides what the screen shows.
 */
package io.legado.app.ui.main.stackroom

import android.app.Application
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.api.RequestBinder
import io.legado.app.App
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel
import io.legado.app.bean.BooksClassificationBean
import io.legado.app.bean.RankingListCoverBean
import io.legado.app.network.NetResponse
import io.legado.app.utils.Logger

class SchoolTabViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The activity serves both as lifecycle owner and as the NetView; the trailing 0 goes to
     * RequestBinder as it is.
     */
    fun  loadBooksClassification(listener: LibraryClassificationViewModel.Callback, activity: BaseActivity) {
        RequestBinder.bindLifecycle(
                App.api.getCategoryList(),
                BooksClassificationSubscriber(listener, activity, activity, false, false),
                0
        )
    }

    class BooksClassificationSubscriber(val listener: LibraryClassificationViewModel.Callback, activity: BaseActivity
                                        , view: NetView, autoShowErrorView: Boolean, isShowDialog: Boolean)
        : NetSubscriber<BooksClassificationBean>(view, autoShowErrorView, isShowDialog){

        /**
         * super.onNext runs first, so the base subscriber finishes its own handling before the
         * callback sees the response.
         */
        override fun onNext(t: NetResponse<BooksClassificationBean>) {
            super.onNext(t)
            if (t.Status == 200) {
                listener.onResult( t.Result)
            } else {
                listener.onError( t.ErrorMsg, t.Status)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener.onError( "没有网络，请检查你的网络设置", 404)
        }
    }

    fun  loadRankingCovers(listener: LibraryClassificationViewModel.Callback, activity: BaseActivity) {
        RequestBinder.bindLifecycle(
                App.api.getRankingListMsg(),
                RankingListCoverSubscriber(listener, activity, activity, false, false),
                0
        )
    }

    /**
     * Maps status the same way as BooksClassificationSubscriber, and additionally logs the
     * throwable on failure before reporting it.
     */
    class RankingListCoverSubscriber(val listener: LibraryClassificationViewModel.Callback, activity: BaseActivity
                                        , view: NetView, autoShowErrorView: Boolean, isShowDialog: Boolean)
        : NetSubscriber<RankingListCoverBean>(view, autoShowErrorView, isShowDialog){

        override fun onNext(t: NetResponse<RankingListCoverBean>) {
            super.onNext(t)
            if (t.Status == 200) {
                listener.onResult( t.Result)
            } else {
                listener.onError( t.ErrorMsg, t.Status)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Logger.logDebug("hhh----" + e)
            listener.onError( "没有网络，请检查你的网络设置", 404)
        }
    }
}
