/*
 * Builds the stack-room feed as one RecyclerView that holds several kinds of rows. Each entry's
 * item type selects a layout registered in init, and convert dispatches on the holder's view type
 * to a bind method that casts the entry to the matching bean. Several bind methods nest a second
 * RecyclerView with its own child adapter and wire taps that log an analytics event and then open
 * a book-info, book-list or category screen. The today-ranking and hot-classify sections each
 * share a flag across the adapter, so each is set up only by the first row of its type that
 * reaches convert.
 */
package io.legado.app.ui.main.stackroom

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent

import io.legado.app.UmengEvents
import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.base.BaseActivity
import io.legado.app.bean.AdExpressBean
import io.legado.app.bean.BookBean
import io.legado.app.bean.BoutiqueBean
import io.legado.app.bean.HighScoreBean
import io.legado.app.bean.HotClassifyBean
import io.legado.app.bean.LibraryEntriesBeanNew
import io.legado.app.bean.LibraryEntriesLikesBean
import io.legado.app.bean.StackRoomClausesBean
import io.legado.app.bean.TodayRankingBean
import io.legado.app.ui.adapter.BoutiqueAdapter
import io.legado.app.ui.adapter.HighScoreAdapter
import io.legado.app.ui.adapter.HotClassifyAdapter
import io.legado.app.ui.adapter.HotClassifyNameAdapter
import io.legado.app.ui.adapter.TodayRankingAdapter
import io.legado.app.ui.book.info.BookInfoLauncher
import io.legado.app.ui.main.ExploreActivity
import io.legado.app.ui.main.booklist.BookListDetailActivity
import io.legado.app.ui.widget.image.CoverImageView
import io.legado.app.utils.Logger
import io.legado.app.utils.NumberFormatter

import org.jetbrains.anko.startActivity

/**
 * Every entry in list must report one of the item types registered in init, and its class must
 * match the cast that convert applies for that type, or binding that row throws
 * ClassCastException.
 */
class StackRoomAdapter(list: List<MultiItemEntity>,
                       private val activity: BaseActivity,
                       channelIdOne: String) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(
        list) {

    /**
     * Set on the first bindTodayRanking call. Once true, every later bind of a today-ranking row
     * returns at once, so the tab listeners and grid adapter from that first bind stay attached.
     */
    private var todayRankingLoaded = false
    /**
     * Set before the null checks in bindHotClassify, so a first bind with missing data also stops
     * every later bind from filling the section.
     */
    private var hotClassifyLoaded = false
    /**
     * Passed as the channelId extra by every header tap except the explore entry.
     */
    private var channelId = ""

    init {

        // The constructor parameter is not kept as a property, so this copy is what the header
        // click listeners read.
        channelId = channelIdOne

        //当前tab标题顶部
        addItemType(6, R.layout.item_table_head)

        //分隔标题
        addItemType(0, R.layout.item_stack_room_thetitleentry)

        //广告
        addItemType(7, R.layout.item_library_ad)

        //今日排行
        addItemType(8, R.layout.item_today_ranking)

        //书籍评分
        addItemType(9, R.layout.item_high_score)

        //热门分类
        addItemType(10, R.layout.item_hot_classify)

        //精品榜单
        addItemType(11, R.layout.item_boutique)

        //热门入口
        addItemType(12, R.layout.item_library_entries)

    }

    /**
     * The when keys are the same view-type numbers registered in init. A type with no branch falls
     * into the empty else and the row keeps its inflated layout unchanged.
     */
    override fun convert(baseViewHolder: BaseViewHolder, item: MultiItemEntity) {
        when (baseViewHolder.itemViewType) {

            //解析当前tab标题顶部点击跳转
            6 -> {
                bindHeaderClicks(baseViewHolder)
            }

            //解析标题数据
            0 -> {
                bindClausesTitle(baseViewHolder, item as StackRoomClausesBean)
            }

            //解析广告
            7 -> {
                bindAd(baseViewHolder, item as AdExpressBean)
            }

            //解析今日排行
            8 -> {
                bindTodayRanking(baseViewHolder, item as TodayRankingBean)
            }

            //解析书籍评分
            9 -> {
                bindHighScore(baseViewHolder, item as HighScoreBean)
            }

            //解析热门分类
            10 -> {
                bindHotClassify(baseViewHolder, item as HotClassifyBean)
            }

            //解析精品榜单
            11 -> {
                bindBoutique(baseViewHolder, item as BoutiqueBean)
            }

            //解析热门入口
            12 -> {
                bindLibraryEntry(baseViewHolder, item as LibraryEntriesLikesBean.ListBean)
            }

            else -> {
            }
        }
    }

    /**
     * Wires five tap targets in the header row. The classify, ranking, finished and explore
     * targets log a column-icon event with their own label before navigating; the new-book target
     * navigates without logging.
     */
    private fun bindHeaderClicks(holder: BaseViewHolder) {
        val llClassify = holder.getView<LinearLayout>(R.id.ll_classify)
        llClassify.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_column_icon.value(), UmengEvents.click_column_icon.buildParamMap("分类"))
                        // Classify and ranking open the same activity and differ only in the type
                        // extra, "1" here and "2" below, with the same channelId.
                        activity.startActivity<LibraryClassificationActivity>("type" to "1", "channelId" to channelId)
                    }

                }
        )

        val llRankingList = holder.getView<LinearLayout>(R.id.ll_ranking_list)
        llRankingList.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_column_icon.value(), UmengEvents.click_column_icon.buildParamMap("排行榜"))
                        activity.startActivity<LibraryClassificationActivity>("type" to "2", "channelId" to channelId)
                    }
                }
        )

        val newbookll = holder.getView<LinearLayout>(R.id.new_book_ll)
        newbookll.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // EndLeaderboardActivity serves both new and finished books; the type
                        // extra ("new" or "finish") and titleName differ, and channelId is shared.
                        activity.startActivity<EndLeaderboardActivity>("type" to "new", "channelId" to channelId, "titleName" to "新书")
                    }
                }
        )

        val llEnd = holder.getView<LinearLayout>(R.id.ll_end)
        llEnd.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_column_icon.value(), UmengEvents.click_column_icon.buildParamMap("完结"))
                        activity.startActivity<EndLeaderboardActivity>("type" to "finish", "channelId" to channelId, "titleName" to "完结")
                    }
                }
        )

        val llAggregationShuyuan = holder.getView<RelativeLayout>(R.id.ll_aggregation_shuyuan)
        llAggregationShuyuan.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_column_icon.value(), UmengEvents.click_column_icon.buildParamMap("聚合书源"))
                        // The only header action that passes no extras.
                        activity.startActivity<ExploreActivity>()
                    }
                }
        )
    }

    /**
     * A null bean leaves the row as it is. Otherwise the popular-choice block is shown or hidden,
     * and the tv_left label is filled.
     */
    private fun bindClausesTitle(holder: BaseViewHolder, bean: StackRoomClausesBean?) {
        if (bean == null) {
            return
        }
        val rlPopularChoice = holder.getView<RelativeLayout>(R.id.rl_popular_choice)
        // Both branches set the visibility explicitly: a null or empty conceal shows the block,
        // and any non-empty value hides it, so a reused holder never keeps the previous row's
        // state.
        if (TextUtils.isEmpty(bean.conceal)) {
            rlPopularChoice.setVisibility(View.VISIBLE)
        } else {
            rlPopularChoice.setVisibility(View.GONE)
        }
        // tv_left is filled from the bean's rightText field.
        holder.setText(R.id.tv_left, bean.rightText)
    }

    private fun bindAd(holder: BaseViewHolder, bean: AdExpressBean) {
        val ad = holder.getView<FrameLayout>(R.id.ad_library)
        // With no express ad object, the FrameLayout is left untouched; otherwise AdExpressHelper
        // renders the ad into it.
        if (bean.expressAd != null) AdExpressHelper.showExpressAd(bean.expressAd, ad)

    }

    /**
     * Builds a two-column grid of ranking books and three tabs that swap its data among rankingRQ,
     * rankingTJ and rankingWJ. Every listener captures this ranking bean and this local adapter,
     * so later tab taps always read the lists of the bean from the first bind.
     */
    private fun bindTodayRanking(holder: BaseViewHolder, ranking: TodayRankingBean) {
        // 只初始化一次
        if (todayRankingLoaded) return
        todayRankingLoaded = true

        Logger.logInfo("今日排行")
        val rqTab = holder.getView<TextView>(R.id.ranking_rq_tv)
        val tjTab = holder.getView<TextView>(R.id.ranking_tj_tv)
        val wjTab = holder.getView<TextView>(R.id.ranking_wj_tv)
        val recyclerView = holder.getView<RecyclerView>(R.id.today_ranking_recycler_view)

        // The grid adapter starts on an empty list. It is then filled with rankingRQ, which
        // matches the rq tab as the initial selection.
        val list = ArrayList<BookBean>()
        val adapter = TodayRankingAdapter(list)
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        recyclerView.adapter = adapter
        adapter.setNewData(ranking.rankingRQ)
        // Nested scrolling is turned off so the inner grid does not scroll by itself inside the
        // outer list.
        recyclerView.isNestedScrollingEnabled = false
        adapter.setOnItemChildClickListener(
                object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>,
                                                  view: View, i: Int) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_todayRank_book.value())
                        // Position i indexes whichever tab's list was set last, so the opened book
                        // comes from the tab currently shown.
                        val bean = adapter.getItem(i) as BookBean
                        BookInfoLauncher.BookInfoIntents.start(activity, bean.name, bean.author)
                    }
                }
        )
        // Each of the three tab listeners follows the same steps. The tapped tab gets white text
        // and the app_btn_bg background, the other two get gray text and a transparent background,
        // and the grid is given that tab's list.
        rqTab.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_todayRank_tab.value())
                        rqTab.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tjTab.setTextColor(ContextCompat.getColor(mContext,
                                R.color.color_gray))
                        wjTab.setTextColor(ContextCompat.getColor(mContext,
                                R.color.color_gray))
                        rqTab.setBackgroundResource(R.drawable.app_btn_bg)
                        tjTab.setBackgroundResource(R.color.transparent)
                        wjTab.setBackgroundResource(R.color.transparent)
                        adapter.setNewData(ranking.rankingRQ)
                        adapter.notifyDataSetChanged()
                    }
                }
        )
        // Same steps as the rq tab, but it selects tj and shows rankingTJ.
        tjTab.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_todayRank_tab.value())
                        rqTab.setTextColor(ContextCompat.getColor(mContext,
                                R.color.color_gray))
                        tjTab.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        wjTab.setTextColor(ContextCompat.getColor(mContext,
                                R.color.color_gray))
                        rqTab.setBackgroundResource(R.color.transparent)
                        tjTab.setBackgroundResource(R.drawable.app_btn_bg)
                        wjTab.setBackgroundResource(R.color.transparent)
                        adapter.setNewData(ranking.rankingTJ)
                        adapter.notifyDataSetChanged()
                    }
                }
        )
        // Same steps as the rq tab, but it selects wj and shows rankingWJ.
        wjTab.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_todayRank_tab.value())
                        rqTab.setTextColor(ContextCompat.getColor(mContext,
                                R.color.color_gray))
                        tjTab.setTextColor(ContextCompat.getColor(mContext,
                                R.color.color_gray))
                        wjTab.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        rqTab.setBackgroundResource(R.color.transparent)
                        tjTab.setBackgroundResource(R.color.transparent)
                        wjTab.setBackgroundResource(R.drawable.app_btn_bg)
                        adapter.setNewData(ranking.rankingWJ)
                        adapter.notifyDataSetChanged()
                    }
                }
        )
    }

    /**
     * The first highMarks entry is shown as a featured book with cover, score, name, description
     * and tags, and the rest go into a four-column grid. An empty list returns before any view is
     * touched.
     */
    private fun bindHighScore(holder: BaseViewHolder, bean: HighScoreBean) {
        if (bean.highMarks.isEmpty()) {
            return
        }

        val highMark = bean.highMarks[0]

        val layout: ViewGroup = holder.getView<ConstraintLayout>(R.id.item_high_score_layout)
        val ivCover = holder.getView<CoverImageView>(R.id.cover_iv)
        val highScoreRecycler = holder.getView<RecyclerView>(R.id.high_score_recycler_view)

        ivCover.load(highMark.cover, highMark.name, highMark.author)
        // The score badge is hidden when the score is empty or exactly "0". Otherwise the string
        // is parsed as a float and divided by 10: "85" shows as 8.5 and "90" as 9.0. A non-numeric
        // score makes toFloat throw NumberFormatException.
        if (TextUtils.isEmpty(highMark.score) || highMark.score == "0") {
            holder.setVisible(R.id.book_score_layout, false)
        } else {
            holder.setVisible(R.id.book_score_layout, true)
            val score = highMark.score
            holder.setText(R.id.book_score_tv, (score.toFloat() / 10).toString())
        }
        holder.setText(R.id.book_name_tv, highMark.name)
        holder.setText(R.id.book_desc_tv, highMark.description)
        holder.setText(R.id.book_label_tv, highMark.tags)
        // The whole featured layout opens the featured book's info. The listener captures highMark
        // from this bind.
        layout.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        BookInfoLauncher.BookInfoIntents.start(activity, highMark.name, highMark.author)
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_highScore_book.value())
                    }
                }
        )

        // Copies the entries from index 1 onward. With a single entry, the grid gets an empty
        // list.
        val list = ArrayList<LibraryEntriesBeanNew.HighMarksBean>()
        for (i in 0 until bean.highMarks.size) {
            if (i != 0) {
                list.add(bean.highMarks[i])
            }
        }
        val adapter: BaseQuickAdapter<LibraryEntriesBeanNew.HighMarksBean, BaseViewHolder> = HighScoreAdapter(list)
        highScoreRecycler.layoutManager = GridLayoutManager(mContext, 4)
        highScoreRecycler.adapter = adapter
        highScoreRecycler.isNestedScrollingEnabled = false
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {
                // Grid taps open the book at the tapped position and log the same event as the
                // featured book.
                val mBean = adapter.getItem(i) as LibraryEntriesBeanNew.HighMarksBean
                BookInfoLauncher.BookInfoIntents.start(activity, mBean.name, mBean.author)
                //友盟点击事件埋点统计
                MobclickAgent.onEvent(activity, UmengEvents.click_highScore_book.value())
            }
        })
    }

    /**
     * Fills a horizontal strip of category names and a four-column grid of books. The grid shows
     * only the categoryList items whose cateId equals the selected category's cateId, and the
     * first category starts selected.
     */
    private fun bindHotClassify(holder: BaseViewHolder, hotClassify: HotClassifyBean) {
        // 只初始化一次
        if (hotClassifyLoaded) return
        hotClassifyLoaded = true

        // The flag is already set at this point, so null category data here leaves this section
        // empty for the rest of the adapter's life.
        if (hotClassify.category == null || hotClassify.categoryList == null) return

        val nameRecycler = holder.getView<RecyclerView>(R.id.classify_name_recycler_view)
        val classifyRecycler = holder.getView<RecyclerView>(R.id.hot_classify_recycler_view)

        val hotClassifyNameList = ArrayList<LibraryEntriesBeanNew.CategoryBean>()
        // The strip uses a new list, but it holds the same CategoryBean objects. The check flags
        // set here and in the tap handler therefore change the objects inside hotClassify.category
        // too.
        hotClassifyNameList.addAll(hotClassify.category)
        if (hotClassifyNameList.isNotEmpty()) hotClassifyNameList[0].check = true

        val nameAdapter: BaseQuickAdapter<LibraryEntriesBeanNew.CategoryBean, BaseViewHolder> =
                HotClassifyNameAdapter(hotClassifyNameList)

        val nameLayoutManager = LinearLayoutManager(mContext)
        nameLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        nameRecycler.layoutManager = nameLayoutManager
        nameRecycler.adapter = nameAdapter

        // With no categories, the empty name strip stays attached, but no grid adapter or tap
        // handlers are set up.
        if (hotClassify.category.isEmpty()) return

        val hotClassifyList = ArrayList<LibraryEntriesBeanNew.CategoryListBean>()
        // For example, if the categories have cateIds A and B and the categoryList items are
        // tagged A, B, A, the grid starts with the two A items.
        var selectedCateId = hotClassify.category[0].cateId
        if (hotClassify.categoryList.isNotEmpty()) {
            for (bean in hotClassify.categoryList) {
                if (bean.cateId == selectedCateId) hotClassifyList.add(bean)
            }
        }

        val hotAdapter: BaseQuickAdapter<LibraryEntriesBeanNew.CategoryListBean, BaseViewHolder> =
                HotClassifyAdapter(hotClassifyList)

        classifyRecycler.layoutManager = GridLayoutManager(mContext, 4)
        classifyRecycler.adapter = hotAdapter
        classifyRecycler.isNestedScrollingEnabled = false

        hotAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {

                val mBean = adapter.getItem(i) as LibraryEntriesBeanNew.CategoryListBean
                BookInfoLauncher.BookInfoIntents.start(activity, mBean.name, mBean.author)
                //友盟点击事件埋点统计
                MobclickAgent.onEvent(activity, UmengEvents.click_hotClassify_book.value())
            }
        })

        // Clears every check flag and marks the tapped category, then refreshes the strip. It then
        // rebuilds hotClassifyList in place from the full categoryList for the tapped cateId and
        // hands that same list object back to the grid adapter.
        nameAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {
                //友盟点击事件埋点统计
                MobclickAgent.onEvent(activity, UmengEvents.click_hotClassify_tab.value())
                val bean = adapter.getItem(i) as LibraryEntriesBeanNew.CategoryBean
                for (item in hotClassifyNameList) {
                    if (item.check) item.check = false
                }
                bean.check = true
                adapter.notifyDataSetChanged()
                selectedCateId = bean.cateId
                hotClassifyList.clear()
                for (c in hotClassify.categoryList) {
                    if (selectedCateId == c.cateId) hotClassifyList.add(c)
                }
                hotAdapter.setNewData(hotClassifyList)
                hotAdapter.notifyDataSetChanged()
            }
        })

    }

    /**
     * An empty bookList returns before the recycler is touched. Otherwise bookList is cast to
     * ArrayList for BoutiqueAdapter, so a List of another implementation throws
     * ClassCastException.
     */
    private fun bindBoutique(holder: BaseViewHolder, bean: BoutiqueBean) {
        if (bean.bookList.isEmpty()) {
            return
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.boutique_recycler_view)
        val adapter: BaseQuickAdapter<LibraryEntriesBeanNew.BookListBean, BaseViewHolder> = BoutiqueAdapter(bean.bookList as ArrayList<LibraryEntriesBeanNew.BookListBean>)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        adapter.setOnItemChildClickListener(
                object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>,
                                                  view: View, i: Int) {
                        val bookListBean = adapter.getItem(i) as LibraryEntriesBeanNew.BookListBean
                        // Opens the list detail screen, keyed by yousuuId, instead of a book-info
                        // screen. The analytics event is logged after the activity is started.
                        mContext.startActivity<BookListDetailActivity>("id" to bookListBean.yousuuId)
                        //友盟点击事件埋点统计
                        MobclickAgent.onEvent(activity, UmengEvents.click_goodBooklist_list.value())
                    }
                }
        )
    }

    /**
     * 热门入口绑定
     * @param holder    BaseViewHolder
     * @param bean     实体类
     */
    private fun bindLibraryEntry(holder: BaseViewHolder, bean: LibraryEntriesLikesBean.ListBean?) {

        // A null bean leaves the holder unchanged.
        if (bean == null) return

        // nums must parse as an Int; for example, "12500" reaches NumberFormatter.formatCount as
        // 12500. Null or non-numeric text throws NumberFormatException before any view is filled.
        val number = Integer.valueOf(bean.nums)

        holder.setText(R.id.tv_book_number, NumberFormatter.formatCount(number))
        holder.setText(R.id.tv_book_name, bean.name)
        holder.setText(R.id.tv_describe, bean.description)
        holder.setText(R.id.tv_book_author, bean.author)
        holder.setText(R.id.tv_book_classify, bean.cateName)
        val state = holder.getView<TextView>(R.id.tv_book_state)

        val imCover = holder.getView<CoverImageView>(R.id.im_entries)

        imCover.load(bean.cover, bean.name, bean.author)

        // A null status returns after the text fields and cover are set, leaving the state badge
        // untouched.
        val status = bean.status ?: return
        // "0", "1" and "2" select the serializing, finished and discontinued labels, each with its
        // own text color and badge shape. Any other value matches no branch, so the badge is left
        // as it was.
        when (status) {
            "0" -> {
                state.text = "连载中"
                state.setTextColor(activity.resources.getColor(R.color.booksEA4B4B))
                state.background = activity.resources.getDrawable(R.drawable.shape_books_state_serialize)
            }
            "1" -> {
                state.text = "已完结"
                state.setTextColor(activity.resources.getColor(R.color.books07C42B))
                state.background = activity.resources.getDrawable(R.drawable.shape_books_state_end)
            }
            "2" -> {
                state.text = "已太监"
                state.setTextColor(activity.resources.getColor(R.color.F859098))
                state.background = activity.resources.getDrawable(R.drawable.shape_books_state_eunuch)
            }
        }
    }


}
