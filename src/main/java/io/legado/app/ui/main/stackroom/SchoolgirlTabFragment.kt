/*
 * Shows the woman side of the view model's category and ranking data in a pull-to-refresh list,
 * with the "type" argument choosing between a three-column category grid and a two-column ranking
 * grid. Setup runs once from onFragmentCreated. It binds an adapter, routes refresh and load-more
 * to the matching loader, loads at once and sets a click handler that opens
 * ClassificationDetailsActivity or RankingListActivity. It is built like SchoolboyTabFragment but
 * uses the girl adapters, the woman lists and channelId "1".
 */
package io.legado.app.ui.main.stackroom

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.bean.BooksClassificationBean
import io.legado.app.bean.RankingListCoverBean
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.ViewModelUtils
import kotlinx.android.synthetic.main.fragment_schoolboy_tab.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * Inflates the same fragment_schoolboy_tab layout as the boys' tab, and the synthetic import
 * resolves ptrLayout from that layout.
 */
class SchoolgirlTabFragment: VMBaseFragment<SchoolTabViewModel>(R.layout.fragment_schoolboy_tab){
    protected fun obtainViewModel(): SchoolTabViewModel {
        return ViewModelUtils.getViewModel(this, SchoolTabViewModel::class.java)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        setupAdapter()
    }

    private fun setupAdapter(){

        // Digits are found with contains, not equality, so "1" selects categories before "2" is
        // checked. A type with neither digit leaves the list unconfigured.
        val type = arguments!!.getString("type")
        when {
            type.contains("1") -> {
                val adapter = LibraryClassificationGirlAdapter(activity)
                ptrLayout.layoutManager = GridLayoutManager(activity, 3)
                ptrLayout.setLoadMoreEndViewGone(true)
                ptrLayout.bindAdapter(activity as BaseActivity, adapter)
                // Pull and load-more share one loader that keeps no paging state, so each gesture
                // repeats the whole request.
                ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener{
                    override fun onRefresh() {
                        loadClassification()
                    }

                    override fun onLoadMore() {
                        loadClassification()
                    }
                })

                loadClassification()

                // Opens the category detail screen through the host activity, passing the tapped
                // entry's yousuuId as cateid and its name as titleName.
                adapter.setOnItemClickListener { adapter, view, position ->
                    val item =adapter.data[position] as BooksClassificationBean.HumanBean
                    requireActivity().startActivity<ClassificationDetailsActivity>(
                        "cateid" to item.yousuuId,
                        "titleName" to item.name)
                }
            }

            type.contains("2") -> {
                val adapter = RankingListGirlAdapter(activity)
                ptrLayout.setLoadMoreEndViewGone(true)
                ptrLayout.layoutManager = GridLayoutManager(activity, 2)
                ptrLayout.bindAdapter(activity as BaseActivity, adapter)
                ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener{
                    override fun onRefresh() {
                        loadRanking()
                    }

                    override fun onLoadMore() {
                        loadRanking()
                    }
                })
                loadRanking()

                adapter.setOnItemClickListener { adapter, view, position ->
                    val data = adapter.data as List<RankingListCoverBean.WomanBean>
                    var title = ""
                    // Looks up the title from the key, for example "popularity" yields 人气榜. Keys
                    // outside the four cases give an empty titleName, while type still carries the
                    // raw key.
                    when(data[position].key){
                        "popularity" -> title = "人气榜"
                        "number" -> title = "字数榜"
                        "collection" -> title = "收藏榜"
                        "recommend" -> title = "推荐榜"
                    }
                    // Launched from the fragment through the Anko support extension, unlike the
                    // category branch, which goes through requireActivity().
                    startActivity<RankingListActivity>(
                        "channelId" to "1",//这个参数是女生频道参数
                        "type" to data[position].key,
                        "titleName" to title
                    )

                }
            }
        }
    }

    private fun loadClassification(){
        obtainViewModel().loadBooksClassification(object : LibraryClassificationViewModel.Callback{

            // The result arrives as Any and is cast to the classification bean, and its woman list
            // feeds the three-column grid.
            override fun onResult(result: Any) {
                val bean = result as BooksClassificationBean
                ptrLayout.setData(context, bean.woman, 100)
            }
            // Errors are shown in ptrLayout with the message and code passed back by the view
            // model.
            override fun onError(msg: String, errorCode: Int) {
                ptrLayout.showError(msg, errorCode)
            }
        }, activity as BaseActivity)
    }

    private fun loadRanking(){
        obtainViewModel().loadRankingCovers(object : LibraryClassificationViewModel.Callback {
            override fun onError(msg: String, errorCode: Int) {
                ptrLayout.showError(msg,errorCode)
            }
            // Ranking covers are cast the same way, and their woman list fills the two-column
            // grid.
            override fun onResult(result: Any) {
                val bean = result as RankingListCoverBean
                ptrLayout.setData(context, bean.woman, 4)
            }
        }, activity as BaseActivity)
    }
}
