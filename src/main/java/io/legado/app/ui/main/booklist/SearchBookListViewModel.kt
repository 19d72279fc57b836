/*
 * Runs the book-list search request and keeps the search keyword history in the database.
 * searchBooks binds the API call to a lifecycle through SearchCallback, which turns the response
 * into either onLoadSucceeded with the list and total or onLoadFailed with a message and code.
 * saveSearchKey and clearHistory work on the keyword DAO inside launch.
 */
package io.legado.app.ui.main.booklist

import android.app.Application
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.legado.app.App
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel
import io.legado.app.bean.BookListRet
import io.legado.app.data.entities.SearchBookword
import io.legado.app.network.NetResponse
import java.util.ArrayList

class SearchBookListViewModel(application: Application) : BaseViewModel(application) {

    interface SearchListener {
        fun onLoadSucceeded(list: ArrayList<MultiItemEntity>, total: Int)

        fun onLoadFailed(msg: String, code: Int)
    }

    /**
     * The activity is passed as the NetView with loading and toast turned off, so the
     * SearchListener alone drives the screen's UI.
     */
    private class SearchCallback(var listener: SearchListener, activity: BaseActivity, view: NetView, showLoading: Boolean, showToast: Boolean)
        : NetSubscriber<BookListRet>(view, showLoading, showToast) {

        override fun onNext(t: NetResponse<BookListRet>) {
            super.onNext(t)
            // Only status 200 counts as success; any other status, such as 201, goes to
            // onLoadFailed with the server's message and that status.
            if (t.Status == 200) {
                val bookRet = t.Result
                val list = arrayListOf<MultiItemEntity>()
                // Copies the items into the ArrayList of MultiItemEntity that the listener
                // requires.
                list.addAll(bookRet.list)
                listener.onLoadSucceeded(list, bookRet.total)
            }
            else
            {
                listener.onLoadFailed(t.ErrorMsg, t.Status)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Any thrown error reports code 404 with a fixed no-network message, whatever the
            // actual cause.
            listener.onLoadFailed("没有网络，请检查你的网络设置", 404)
        }
    }

    fun searchBooks(onListener: SearchListener, activity: BaseActivity, key: String, channelId: Int, pageIndex: Int) {
        RequestBinder.bindLifecycle(App.api.searchBookLists(key, channelId, pageIndex), SearchCallback(onListener, activity, activity, false, false), 0)
    }

    fun onKeyChanged(key: String) {

    }

    fun clearHistory() {
        launch {
            App.db.searchBookwordDao().deleteAll()
        }
    }

    fun saveSearchKey(key:String) {
        launch {
            // An existing keyword gets its usage incremented and its last use renewed; a new one is
            // inserted with usage 1.
            // This runs in launch, so it may finish after the search starts.
            val bookword = App.db.searchBookwordDao().get(key)
            if (bookword != null) {
                bookword.usage = bookword.usage+1
                bookword.lastUseTime = System.currentTimeMillis()
                App.db.searchBookwordDao().update(bookword)
            } else {
                App.db.searchBookwordDao().insert(SearchBookword(key,1))
            }
        }
    }

}
