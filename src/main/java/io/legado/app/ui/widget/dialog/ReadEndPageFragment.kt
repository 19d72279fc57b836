/*
 * Shows the end-of-book panel as a full-width dialog with a three-column grid of recommended
 * books, fetched page by page. onViewCreated wires the buttons, builds the grid and its adapter,
 * then loads page 1, and each successful load hands its list to that adapter. Views are found
 * through an id cache that is emptied when the view is destroyed. The host learns of a back-key
 * close through ReadEndPageListener.
 */
package io.legado.app.ui.widget.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent

import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder

import io.legado.app.App
import io.legado.app.UmengEvents
import io.legado.app.base.BaseActivity
import io.legado.app.bean.LibraryEntriesLikesBean
import io.legado.app.network.NetResponse
import io.legado.app.ui.main.stackroom.RecommendAdapter
import io.legado.app.utils.AppPrefs

import java.util.HashMap

class ReadEndPageFragment : DialogFragment() {

    /**
     * Maps view ids to views under the fragment's current view; created on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var adapter: RecommendAdapter? = null
    /**
     * Last requested page; starts at 1 and is raised before each change_more request.
     */
    var page = 1
    private var listener: ReadEndPageListener? = null

    /**
     * Loads one page of recommendations; the host activity must be a BaseActivity or the cast
     * throws.
     */
    private fun loadRecommend(page: Int) {
        RequestBinder.bindLifecycle(
            App.api.getLikeList("", AppPrefs.getPreferen(), page),
            object : NetSubscriber<LibraryEntriesLikesBean>(
                activity as BaseActivity,
                false, false
            ) {
                override fun onNext(baseResponse: NetResponse<LibraryEntriesLikesBean>) {
                    super.onNext(baseResponse)
                    // Any other status leaves the grid unchanged, but page was already raised: if
                    // page 2 fails, the next tap asks for page 3.
                    if (baseResponse.Status == 200) {
                        recommendAdapter?.setNewData(baseResponse.Result.list)
                        recommendAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            }, 0L
        )
    }

    val recommendAdapter: RecommendAdapter?
        get() = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.read_end_page_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists: full screen width, height of the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Light)
        // The adapter is built before the first load, so onNext has something to fill; before
        // initRecyclerView, recommendAdapter is null and data would be dropped.
        setupListeners()
        initRecyclerView()
        loadRecommend(page)
    }

    private fun initRecyclerView() {
        adapter = RecommendAdapter(activity)

        val commendRecyclerView = findView(R.id.commend_recycler_view) as RecyclerView
        commendRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        commendRecyclerView.adapter = adapter
    }

    /**
     * dialog!! requires this fragment to be shown as a dialog, not embedded.
     */
    private fun setupListeners() {

        // Only the release of back, which closes the dialog, reports onDismiss. Returning false
        // leaves the dialog's own key handling, such as back, in place.
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) listener?.onDismiss()
            return@setOnKeyListener false
        }

        (findView(R.id.to_bookshelf_tv) as TextView).setOnClickListener {
            // Logs an analytics event, opens the bookshelf and finishes the host activity; more_tv
            // does the same for the stack room and logs the same event.
            MobclickAgent.onEvent(activity, UmengEvents.read_click_finishReadpop_stack_btn.value())
            App.navigator().openBookshelf()
            activity?.finish()
        }
        (findView(R.id.change_more_tv) as TextView).setOnClickListener {
            // The first load showed page 1, so the first tap loads page 2.
            loadRecommend(++page)
        }
        (findView(R.id.more_tv) as TextView).setOnClickListener {
            MobclickAgent.onEvent(activity, UmengEvents.read_click_finishReadpop_stack_btn.value())
            App.navigator().openStackRoom()
            activity?.finish()
        }
    }

    fun setReadEndPageListener(readEndPageListener: ReadEndPageListener) {
        listener = readEndPageListener
    }

    /**
     * Caches each view on its first lookup and returns null when there is no fragment view. An id
     * that is not found is stored as null, so it is searched again on the next call.
     */
    fun findView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!!.get(viewId)
        if (view == null) {
            val viewById = (this.view ?: return null).findViewById<View>(viewId)
            viewCache!!.put(viewId, viewById)
            view = viewById
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    interface ReadEndPageListener {
        fun onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied with the view so a recreated view never gets views from the old one.
        clearViewCache()
    }
}
