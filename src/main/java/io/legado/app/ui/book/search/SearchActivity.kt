/*
 * Drives search from the edit box, the hot and everyone lists, or the key extra, and every path
 * ends in search. The hot lists load once from the server with the preference value as the request
 * argument. A search hides them, queries the sources off the main thread and fills the result
 * list, whose taps open the book's detail screen by url.
 */
package io.legado.app.ui.book.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.bean.SearchHotRecommendResponse
import io.legado.app.data.entities.SearchBook
import io.legado.app.model.WebBook
import io.legado.app.network.NetResponse
import io.legado.app.ui.adapter.EveryOneSearchAdapter
import io.legado.app.ui.adapter.HotRecommendAdapter
import io.legado.app.ui.book.info.BookInfoActivity
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.DebugToast
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity

/**
 * Book search over the enabled book sources; extra "key" (optional) searches it at once. Before a search it shows
 * the server's hot books and everyone's searches of the reader's channel; a tap on one searches its name.
 */
class SearchActivity : BaseActivity(R.layout.activity_search) {
    private val resultAdapter = SearchBookAdapter()
    private val hotAdapter = HotRecommendAdapter(ArrayList())
    private val everyOneAdapter = object : EveryOneSearchAdapter() {}

    override fun initData(savedInstanceState: Bundle?) {
        imgBack.setOnClickListener { finish() }
        tv_search.setOnClickListener { search(edtSearch.text.toString()) }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(edtSearch.text.toString()) }
        }
        rv_hot.layoutManager = GridLayoutManager(this, 4)
        rv_hot.adapter = hotAdapter
        // Hot items answer child clicks and everyone items answer whole-row clicks; both put the
        // name in the box and search it.
        hotAdapter.setOnItemChildClickListener { _, _, i -> searchWord(hotAdapter.getItem(i).name) }
        rv_everyone.layoutManager = GridLayoutManager(this, 2)
        rv_everyone.adapter = everyOneAdapter
        everyOneAdapter.setOnItemClickListener { _, _, i -> searchWord(everyOneAdapter.getItem(i).name) }
        rv_result.layoutManager = LinearLayoutManager(this)
        rv_result.adapter = resultAdapter
        resultAdapter.setOnItemClickListener { _, _, i ->
            startActivity<BookInfoActivity>("bookUrl" to resultAdapter.getItem(i).bookUrl)
        }
        loadHotRecommend()
        // An empty key extra is ignored, which leaves the hot lists shown.
        intent.getStringExtra("key")?.let { if (it.isNotEmpty()) searchWord(it) }
    }

    private fun loadHotRecommend() {
        RequestBinder.bindLifecycle(App.api.searchInfo("${AppPrefs.getPreferen()}"),
            object : NetSubscriber<SearchHotRecommendResponse>(this, false, false) {
                override fun onNext(t: NetResponse<SearchHotRecommendResponse>) {
                    super.onNext(t)
                    // Only status 200 fills the lists; any other reply leaves them empty.
                    if (t.Status == 200) {
                        hotAdapter.setNewData(t.Result.hot)
                        everyOneAdapter.setNewData(t.Result.everyone)
                    }
                }
            })
    }

    private fun searchWord(key: String) {
        // Putting the word in the box keeps the field in step with what was searched.
        edtSearch.setText(key)
        search(key)
    }

    /** An empty keyword is refused with a hint; otherwise every enabled source is searched and the hits listed. */
    private fun search(key: String) {
        if (key.trim().isEmpty()) return DebugToast.show("请输入搜索内容")
        // Nothing here shows the hot section again after a search.
        ll_hot.visibility = View.GONE
        rv_result.visibility = View.VISIBLE
        launch {
            val books = withContext(IO) {
                // Sources are searched one after another; a source that fails adds no hits instead
                // of ending the search, and the combined hits are stored before they are shown.
                App.db.bookSourceDao().getEnabled().flatMap { source ->
                    runCatching { WebBook(source).searchBook(key.trim()) }.getOrDefault(emptyList<SearchBook>())
                }.also { App.db.searchBookDao().insert(*it.toTypedArray()) }
            }
            resultAdapter.setNewData(books)
            // The empty hint shows only when no source returned a hit.
            tv_empty.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
