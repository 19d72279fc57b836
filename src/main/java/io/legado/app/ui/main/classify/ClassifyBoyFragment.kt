/*
 * Shows the male list of book categories in a three-column grid inside a pull-to-refresh layout,
 * and opens a detail screen when an item is tapped. setupView runs once from onFragmentCreated. It
 * binds an adapter over an empty list, routes both refresh and load-more to loadClassification,
 * and starts the first load. loadClassification asks the view model for the category bean and
 * passes its man list, or the error, to ptrLayout.
 */
package io.legado.app.ui.main.classify

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.bean.BooksClassificationBean
import io.legado.app.ui.adapter.ClassifyAdapter
import io.legado.app.ui.main.stackroom.ClassificationDetailsActivity
import io.legado.app.ui.main.stackroom.LibraryClassificationViewModel
import io.legado.app.ui.main.stackroom.SchoolTabViewModel
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.ViewModelUtils
import kotlinx.android.synthetic.main.fragment_classify_boy.*
import org.jetbrains.anko.support.v4.startActivity

class ClassifyBoyFragment : VMBaseFragment<SchoolTabViewModel>(R.layout.fragment_classify_boy) {

    /**
     * 加载书籍分类接口
     */
    private fun loadClassification() {
        // The view model is fetched again on every load. The host activity is cast to
        // BaseActivity, so this fragment must sit in one or the cast throws.
        createViewModel().loadBooksClassification(object : LibraryClassificationViewModel.Callback {
            override fun onResult(result: Any) {
                // Assumes the view model delivers a BooksClassificationBean; only its man list is
                // displayed.
                val bean = result as BooksClassificationBean
                ptrLayout.setData(context, bean.man, 100)
            }

            override fun onError(msg: String, code: Int) {
                ptrLayout.showError(msg, code)
            }
        }, activity as BaseActivity)
    }

    private fun setupView() {
        val data = mutableListOf<BooksClassificationBean.HumanBean>()
        val adapter = ClassifyAdapter(data)
        ptrLayout.setLayoutManager(GridLayoutManager(activity, 3))
        ptrLayout.bindAdapter(activity as BaseActivity, adapter)
        ptrLayout.setLoadMoreEndViewGone(true)
        // Load-more and refresh both refetch the whole category list, so there is no paging, and
        // the load-more end view is hidden.
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            override fun onLoadMore() {
                loadClassification()
            }

            override fun onRefresh() {
                loadClassification()
            }
        })
        loadClassification()

        adapter.setOnItemClickListener { adapter, _, position ->
            MobclickAgent.onEvent(
                activity, UmengEvents.click_classify_icon.value()
            )
            // The lambda's adapter shadows the local one. The tapped item's yousuuId and name are
            // sent as the cateid and titleName extras.
            val humanBean = adapter.data[position] as BooksClassificationBean.HumanBean
            startActivity<ClassificationDetailsActivity>("cateid" to humanBean.yousuuId,"titleName" to humanBean.name)
        }
    }

    override fun createViewModel(): SchoolTabViewModel =
        ViewModelUtils.getViewModel(this, SchoolTabViewModel::class.java)


    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
