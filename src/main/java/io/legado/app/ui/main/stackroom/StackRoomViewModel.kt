/*
 * Backs a book-store screen in three parts: the sectioned home feed, the paged "guess you like"
 * lists, and a single book's details and chapter list. For the feed, it first requests up to three
 * express ads, then requests the channel entries and puts ad rows between the section blocks
 * before calling a ResultListener. For a book, initData finds it, then openBook chooses between
 * stored chapters, a book-info fetch or a table-of-contents fetch. Results go out through
 * bookLiveData and chapterListLiveData. The shared inShelf flag decides whether fetched data is
 * written back to the database.
 */
package io.legado.app.ui.main.stackroom

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.App
import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.base.BaseActivity
import io.legado.app.base.BaseViewModel
import io.legado.app.bean.AdExpressBean
import io.legado.app.bean.BoutiqueBean
import io.legado.app.bean.HeadBean
import io.legado.app.bean.HighScoreBean
import io.legado.app.bean.HotClassifyBean
import io.legado.app.bean.LibraryEntriesBeanNew
import io.legado.app.bean.LibraryEntriesLikesBean
import io.legado.app.bean.StackRoomClausesBean
import io.legado.app.bean.TodayRankingBean
import io.legado.app.config.AdConfig
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookHistoty
import io.legado.app.model.WebBook
import io.legado.app.model.localbook.LocalBookParser
import io.legado.app.network.NetResponse
import io.legado.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class StackRoomViewModel(application: Application) : BaseViewModel(application) {
    val bookLiveData = MutableLiveData<Book>()
    val chapterListLiveData = MutableLiveData<List<BookChapter>>()
    /**
     * Set true when initData finds the book in the shelf table, or after addToBookshelf. While it
     * is false, fetched network info and chapters are published but not saved. recordHistory also
     * stores this flag.
     */
    var inShelf: Boolean = false
    /**
     * Set by initData. Invoked only after a network chapter load returns a non-empty list.
     */
    private var bookLoadListener: BookLoadListener? = null

    fun interface BookLoadListener {
        fun onLoaded()

    }

    /**
     * 展示书籍详情
     */
    private fun openBook(book: Book) {
        // History is recorded and the book is posted before any chapter work, so details can show
        // while chapters are still loading.
        Logger.logInfo("name=" + book.name)
        recordHistory(book)
        bookLiveData.postValue(book)
        Logger.logInfo("book.tocUrl=" + book.tocUrl)
        // An empty tocUrl goes through loadBookInfo, which fetches book info and then chapters.
        // Otherwise, chapters already stored for this bookUrl are used, and the network is used
        // only when none are stored.
        if (book.tocUrl.isEmpty()) {
            loadBookInfo(book)
        } else {
            val chapterList =
                App.db.bookChapterDao().getChapterList(book.bookUrl)
            if (chapterList.isNotEmpty()) {
                chapterListLiveData.postValue(chapterList)
            } else {
                //加载目录
                loadChapter(book)
            }
        }
    }

    /**
     * Asks for 3 ads sized from the dp_360 and dp_122 dimensions. Either callback continues to the
     * private overload. On failure it passes an empty list, so the feed is still built, just
     * without ad rows.
     */
    fun loadLibraryEntries(
        listener: ResultListener,
        activity: BaseActivity,
        channel: String
    ) {
        AdExpressHelper.loadExpressAds(activity, AdConfig.stackAdPlatformId,
            activity.resources.getDimension(R.dimen.dp_360)
                .toInt(),
            activity.resources.getDimension(R.dimen.dp_122)
                .toInt(),
            3, object : AdExpressHelper.AdLoadCallback {
                override fun onAdLoaded(ads: List<TTNativeExpressAd>) {
                    loadLibraryEntries(listener, activity, channel, ads)
                }

                override fun onAdFailed() {
                    loadLibraryEntries(listener, activity, channel, ArrayList())
                }
            })
    }

    private fun loadLibraryEntries(
        listener: ResultListener,
        activity: BaseActivity,
        channel: String,
        ads: List<TTNativeExpressAd>
    ) {
        RequestBinder.bindLifecycle(
            App.api.getNewInfo(channel, ""),
            object :
                NetSubscriber<LibraryEntriesBeanNew>(
                    activity, false, false
                ) {
                // Any throwable is reported with the same no-network message and status 404,
                // whatever the real cause.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onError("没有网络，请检查你的网络设置", 404)
                }

                override fun onNext(response: NetResponse<LibraryEntriesBeanNew>) {
                    super.onNext(response)
                    // Only Status 200 builds the feed. Any other status passes the server's
                    // ErrorMsg and Status straight through.
                    if (response.Status == 200) {
                        val entries =
                            response.Result
                        // Order: a head item, then four sections (ranking, high score, hot
                        // categories, boutique list). Each section is a header bean plus a content
                        // bean, with ad slots 0 to 3 after each content bean. The list ends with
                        // the "guess you like" header and no content bean after it. With 3 ads the
                        // list holds 13 items: slot 3 adds nothing.
                        val topList: ArrayList<MultiItemEntity> =
                            ArrayList()
                        topList.add(HeadBean())
                        var bean = StackRoomClausesBean()
                        bean.rightText = "今日排行"
                        topList.add(bean)
                        val rank = TodayRankingBean()
                        rank.rankingRQ = entries.rankingRQ
                        rank.rankingTJ = entries.rankingTJ
                        rank.rankingWJ = entries.rankingWJ
                        topList.add(rank)
                        addAdItem(topList, ads, 0)
                        bean = StackRoomClausesBean()
                        bean.rightText = "高分神作"
                        topList.add(bean)
                        val score = HighScoreBean()
                        score.highMarks = entries.highMarks
                        topList.add(score)
                        addAdItem(topList, ads, 1)
                        bean = StackRoomClausesBean()
                        bean.rightText = "热门分类"
                        topList.add(bean)
                        val classify = HotClassifyBean()
                        classify.category = entries.category
                        classify.categoryList = entries.categoryList
                        topList.add(classify)
                        addAdItem(topList, ads, 2)
                        bean = StackRoomClausesBean()
                        bean.rightText = "精品书单"
                        topList.add(bean)
                        val boutique =
                            BoutiqueBean()
                        boutique.bookList = entries.bookList
                        topList.add(boutique)
                        addAdItem(topList, ads, 3)
                        bean = StackRoomClausesBean()
                        bean.rightText = "猜你喜欢"
                        // Only this last header sets conceal, here to "1".
                        bean.conceal = "1"
                        topList.add(bean)
                        listener.onSuccess(topList)
                    } else {
                        listener.onError(response.ErrorMsg, response.Status)
                    }
                }
            },
            0L
        )
    }

    /**
     * 有对应位置的广告时追加一条广告项
     */
    private fun addAdItem(
        list: ArrayList<MultiItemEntity>,
        ads: List<TTNativeExpressAd>,
        index: Int
    ) {
        // An ad row is added only when enough ads arrived. For example, with 2 ads, indices 0 and
        // 1 each add a row and index 2 adds nothing.
        if (ads.size > index) {
            val bean = AdExpressBean(7, null)
            bean.expressAd = ads[index]
            list.add(bean)
        }
    }

    /**
     * Passes Result through untyped as Any. The listener has to cast it to LibraryEntriesLikesBean
     * itself. Error handling matches the feed request.
     */
    fun loadLikes(
        listener: ResultListener,
        activity: BaseActivity,
        classIds: String,
        page: Int, channelId: Int
    ) {
        RequestBinder.bindLifecycle(
            App.api.getLikeList(classIds, channelId, page),
            object : NetSubscriber<LibraryEntriesLikesBean>(
                activity, false, false
            ) {
                override fun onNext(t: NetResponse<LibraryEntriesLikesBean>) {
                    super.onNext(t)
                    if (t.Status == 200) {
                        listener.onSuccess(t.Result)
                    } else {
                        listener.onError(t.ErrorMsg, t.Status)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onError("没有网络，请检查你的网络设置", 404)
                }
            },
            0L
        )
    }

    /**
     * onSuccess gets an ArrayList<MultiItemEntity> from loadLibraryEntries and a
     * LibraryEntriesLikesBean from loadLikes, which is why its parameter is Any.
     */
    interface ResultListener {
        fun onSuccess(result: Any)

        fun onError(message: String, status: Int)
    }

    /**
     * 加载目录
     */
    private fun loadChapter(
        book: Book,
        changeDurChapterIndex: ((chapterList: List<BookChapter>) -> Unit)? = null
    ) {
        execute {
            // Local books are parsed on the device, and both book and chapters are written to the
            // database regardless of inShelf. Network books are written only when inShelf is true.
            if (book.isLocalBook) {
                Logger.logInfo("1111")
                //本地解析
                val chapterList =
                    LocalBookParser()
                        .parse(context, book)
                App.db.bookDao().update(book)
                App.db.bookChapterDao().insert(*chapterList.toTypedArray())
                chapterListLiveData.postValue(chapterList)
            } else {
                //网络
                val source =
                    App.db.bookSourceDao().getBookSource(book.origin)
                if (source != null) {
                    val webBook = WebBook(source)
                    // The fetch runs in this execute scope, and its success handler runs on
                    // Dispatchers.IO, so database writes there stay off the main thread.
                    webBook.getChapterList(book, this)
                        .onSuccess(Dispatchers.IO) { chapterList ->
                            if (chapterList.isNotEmpty()) {
                                if (inShelf) {
                                    App.db.bookDao().update(book)
                                    App.db
                                        .bookChapterDao().insert(*chapterList.toTypedArray())
                                }
                                // When a callback is given, the chapter list goes to it instead of
                                // chapterListLiveData, so observers of the LiveData are not
                                // updated in that case.
                                if (changeDurChapterIndex == null) {
                                    chapterListLiveData.postValue(chapterList)
                                } else {
                                    changeDurChapterIndex(chapterList)
                                }
                                // Told once the chapters are in, so a caller that shelves the book next
                                // stores them with it.
                                bookLoadListener?.onLoaded()
                            } else {
                                showError(R.string.chapter_list_empty)
                            }
                        }
                        .onError { chapterListLiveData.postValue(null) }
                } else {
                    chapterListLiveData.postValue(null)
                    showError(R.string.error_no_source)
                }
            }
        }.onError {
            showError("LoadTocError:${it.localizedMessage}")
        }
    }

    fun initData(
        bookUrl: String,
        listener: BookLoadListener
    ) {
        // Stored before the lookup starts, so the listener is in place before any chapter load can
        // finish.
        bookLoadListener = listener
        execute {
            //是否已经加入书架
            val book = App.db.bookDao().getBook(bookUrl)
            // Only a shelf hit sets inShelf. A book built from a search result leaves the flag as
            // it was, so its fetched data is not saved until it is added.
            if (book != null) {
                inShelf = true
                openBook(book)
            } else {
                val searchBook =
                    App.db.searchBookDao().getSearchBook(bookUrl)
                if (searchBook != null) {
                    val book = searchBook.toBook()
                    if (book != null) openBook(book)
                }
            }
        }
    }

    /**
     * 加载书籍数据
     */
    fun loadBookInfo(
        book: Book,
        changeDurChapterIndex: ((chapterList: List<BookChapter>) -> Unit)? = null
    ) {
        execute {
            Logger.logInfo("book.isLocalBook=" + book.isLocalBook)
            // Local books skip the info request and go straight to chapter parsing.
            if (book.isLocalBook) {
                loadChapter(book, changeDurChapterIndex)
            } else {
                //网络
                val source =
                    App.db.bookSourceDao().getBookSource(book.origin)
                if (source != null) {
                    val webBook = WebBook(source)
                    webBook.getBookInfo(book, this)
                        .onSuccess(Dispatchers.IO) {
                            // The info result passed to the success handler is the book used for
                            // the chapter load. The database is updated only for shelved books.
                            bookLiveData.postValue(book)
                            if (inShelf) App.db.bookDao().update(book)
                            loadChapter(it, changeDurChapterIndex)
                        }.onError {
                            showError(R.string.error_get_book_info)
                        }
                } else {
                    // Without a source for book.origin, null is posted on the chapter LiveData, so
                    // observers see the same failure signal as a failed chapter fetch.
                    chapterListLiveData.postValue(null)
                    showError(R.string.error_no_source)

                }
            }
        }
    }

    fun addToBookshelf(success: (() -> Unit)?) {
        execute {
            // Works on whatever bookLiveData currently holds. If nothing has been posted yet, no
            // book is inserted, but the flag is still set.
            bookLiveData.value?.let {
                // A new book goes after the highest existing order. For example, max order 5 gives
                // 6.
                if (it.order == 0)
                    it.order = App.db.bookDao().getMaxOrder() + 1
                // If a book with the same name and author is already stored, its reading position
                // is copied over, so adding it again does not reset progress.
                val storedBook = App.db.bookDao().getBook(it.name, it.author)
                if (storedBook != null) {
                    it.durChapterIndex = storedBook.durChapterIndex
                    it.durChapterPos = storedBook.durChapterPos
                    it.durChapterTitle = storedBook.durChapterTitle
                }
                App.db.bookDao().insert(it)
                recordHistory(it)
                Logger.logInfo("加入书架成功=" + it.name)
            }
            // Chapters held in chapterListLiveData are stored with the book. If none are held yet,
            // nothing is inserted here, and later loads save them because inShelf becomes true.
            chapterListLiveData.value?.let {
                App.db.bookChapterDao().insert(*it.toTypedArray())
            }
            inShelf = true
        }.onSuccess {
            // Called only when the whole block completes without error.
            success?.invoke()
        }
    }

    /**
     * Writes the formatted time into book.historyTime, so a later insert of this same object
     * carries it. The history row gets both the formatted string and the epoch millis.
     */
    private fun recordHistory(book: Book) {
        val df = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        val curDate = Date(System.currentTimeMillis())
        val time = System.currentTimeMillis()
        book.historyTime = df.format(curDate)
        val curTime = df.format(curDate)
        // The insert runs on the AsyncTask background executor. inShelf is read when the task
        // runs, not when recordHistory is called.
        AsyncTask.execute {
            val bookHistoty =
                BookHistoty(
                    book.bookUrl, book.name,
                    curTime, book.author, book.coverUrl, book.durChapterTime, time, inShelf
                )
            App.db.historyDao().insert(bookHistoty)
        }
    }
}
