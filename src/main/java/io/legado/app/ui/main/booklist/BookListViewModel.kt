/*
 * Loads one page of a book list with express ads mixed in. loadBookList first asks AdExpressHelper
 * for ads sized from dp_360 and dp_275. It then requests the page whether the ads load or fail,
 * passing an empty ad list on failure so the books still arrive. requestBookList turns a Status
 * 200 response into entries with the ads inserted and reports them with the server's total. Any
 * other status, or a thrown error, is reported through onBookListError.
 */
package io.legado.app.ui.main.booklist

import android.app.Application
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import io.legado.app.api.NetApi
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.App
import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel
import io.legado.app.bean.BookListRet
import io.legado.app.config.AdConfig
import io.legado.app.network.NetResponse

class BookListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Receives the outcome of loadBookList; when any ads loaded, the list already contains them.
     */
    interface BookListCallback {

        fun onBookListLoaded(list: ArrayList<MultiItemEntity>, total: Int)

        fun onBookListError(msg: String, code: Int)
    }

    fun loadBookList(onListener: BookListCallback, activity: BaseActivity, channel: String, page: Int,sort: String) {

        AdExpressHelper.loadExpressAds(
            activity,
            AdConfig.bookAdPlatformId,
            activity.resources.getDimension(R.dimen.dp_360).toInt(),
            activity.resources.getDimension(R.dimen.dp_275).toInt(),
            3,
            object : AdExpressHelper.AdLoadCallback {


                // Dimensions come from getDimension, which returns pixels, and are truncated to
                // Int before the ad request.
                override fun onAdLoaded(ads: List<TTNativeExpressAd>) {
                    requestBookList(onListener, activity, channel, page,sort, ads)
                }

                override fun onAdFailed() {
                    requestBookList(onListener, activity, channel, page, sort,ArrayList<TTNativeExpressAd>())
                }

            })
    }

    private fun requestBookList(
        callback: BookListViewModel.BookListCallback,
        activity: BaseActivity,
        channel: String,
        page: Int,
        sort: String,
        ads: List<TTNativeExpressAd>
    ) {
        val netSubscriber =
            object : NetSubscriber<BookListRet>(activity, false, true) {

                override fun onNext(t: NetResponse<BookListRet>) {
                    super.onNext(t)
                    // Any status other than 200 passes the server's ErrorMsg and uses that status
                    // as the error code.
                    if (t.Status == 200) {
                        val result = t.Result

                        // A fresh list is built so ads can be inserted without changing
                        // result.list.
                        val finalList = ArrayList<MultiItemEntity>();
                        finalList.addAll(result.list);
                        AdExpressHelper.insertAds(
                            ads,
                            finalList,
                            5
                        )

                        callback.onBookListLoaded(finalList, t.Result.total)
                    } else {
                        callback.onBookListError(t.ErrorMsg, t.Status)

                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Every thrown error maps to the same no-network message with code 404,
                    // whatever its cause.
                    callback.onBookListError("没有网络，请检查你的网络设置", 404)
                }

            }
        RequestBinder.bindLifecycle(
            App.api.getBookLists(channel, page, sort = sort),
            netSubscriber,
            0L
        )
    }
}
