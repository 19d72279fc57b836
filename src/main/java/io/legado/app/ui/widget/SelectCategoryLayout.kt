/*
 * Shows a panel of book filter groups in a RecyclerView and tracks which tags in each group are
 * selected. Each group is a BookCategoryRet holding TagBean entries, and all groups live in the
 * shared categoryBeans list that the adapter displays. loadCategories appends groups to that list,
 * either built locally or after fetching the category list from the API, and then hands the list
 * to the adapter. Tag taps come back from the adapter through tagClickListener, which flips
 * isSelect flags in the same list, and the reset button clears them all. onFinishInflate must run
 * before loadCategories or any tag tap, because it creates the adapter that those paths
 * dereference with !!.
 */
package io.legado.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity

import io.legado.app.App
import io.legado.app.R
import io.legado.app.bean.BookCategoryRet
import io.legado.app.bean.BooksClassificationBean
import io.legado.app.bean.TagBean
import io.legado.app.network.NetResponse
import io.legado.app.ui.main.booklist.BookCategoryAdapter
import io.legado.app.utils.Logger
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder

class SelectCategoryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var mContext: Context? = null
    var TAG = "SelectCategoryLayout"
    /**
     * The list passed to the adapter, so its indices are the positions reported to onTagClick.
     * loadCategories only appends to it, and clearSelections resets flags without removing groups.
     */
    var categoryBeans: MutableList<MultiItemEntity> = mutableListOf()
    /**
     * Null until onFinishInflate creates it.
     */
    var bookCategoryAdapter: BookCategoryAdapter? = null

    /**
     * "2" builds the fixed filter groups locally; anything else loads the category list
     * of the given channel and adds the filter groups according to [classifyBoolean].
     */
    fun loadCategories(classifyBoolean:String,channelId:String) {
        // The "2" path makes no network call and adds four groups in this order: status, word
        // count, last update time and sort.
        if ("2" == classifyBoolean){
            var bookCategoryRet = BookCategoryRet()
            //状态
            bookCategoryRet.isCheck = true
            var tagBeans = mutableListOf<TagBean>()
            // The classId assigned from i is overwritten in the when, and here it ends up equal to
            // i (0, 1, 2).
            for (i in 0..2) {
                var bean = TagBean()
                bean.classId = i

                when (i) {
                    0 -> {
                        bean.className = "连载中"
                        bean.classId = 0
                    }
                    1 -> {
                        bean.className =  "已完结"
                        bean.classId = 1
                    }
                    2 -> {
                        bean.className = "已太监"
                        bean.classId = 2
                    }
                }
                tagBeans.add(bean)
            }
            bookCategoryRet.title = "状态"
            bookCategoryRet.list = tagBeans
            // Every group shares _itemType 22, while type tells the groups apart: 22 category, 23
            // status, 24 word count, 25 update time, 26 sort.
            bookCategoryRet._itemType = 22
            bookCategoryRet.type = 23
            categoryBeans.add(bookCategoryRet)

            //字数
            var bookCategoryRet_wordNum = BookCategoryRet()
            bookCategoryRet_wordNum.isCheck = true
            var tagBeans_wordNum = mutableListOf<TagBean>()
            // classIds here are one above the loop index, so i = 0 gives 1 and i = 3 gives 4.
            for (i in 0..3) {
                var bean = TagBean()
                bean.classId = i
                when (i) {
                    0 -> {
                        bean.className = "2万以下"
                        bean.classId = 1
                    }
                    1 -> {
                        bean.className = "2～10万"
                        bean.classId = 2
                    }
                    2 -> {
                        bean.className = "10～100万"
                        bean.classId = 3
                    }
                    3 -> {
                        bean.className = "100万以上"
                        bean.classId = 4
                    }
                }
                tagBeans_wordNum.add(bean)
            }
            bookCategoryRet_wordNum.title = "字数"
            bookCategoryRet_wordNum.list = tagBeans_wordNum
            bookCategoryRet_wordNum._itemType = 22
            bookCategoryRet_wordNum.type = 24
            categoryBeans.add(bookCategoryRet_wordNum)

            //最新更新时间
            var bookCategoryRet_update = BookCategoryRet()
            // isCheck is not set for this group, so whether it behaves as single-select or
            // multi-select depends on BookCategoryRet's default.
            var tagBeans_update = mutableListOf<TagBean>()
            // The loop starts at 1 and the when overrides the ids, so the three tags get classIds
            // 2, 3 and 4.
            for (i in 1..3) {
                var bean = TagBean()
                bean.classId = i
                when (i) {
                    1 -> {
                        bean.className = "一月内"
                        bean.classId = 2
                    }
                    2 -> {
                        bean.className = "半年内"
                        bean.classId = 3
                    }
                    3 -> {
                        bean.className = "半年以上"
                        bean.classId = 4
                    }
                }
                tagBeans_update.add(bean)
            }
            bookCategoryRet_update.title = "最近更新时间"
            bookCategoryRet_update.list = tagBeans_update
            bookCategoryRet_update._itemType = 22
            bookCategoryRet_update.type = 25
            categoryBeans.add(bookCategoryRet_update)

            //排序
            var bookCategoryRet_sort = BookCategoryRet()
            var tagBeans_sort = mutableListOf<TagBean>()
            // Sort tags keep classId equal to i (0 to 3) and carry their sort key in the sort
            // field. isCheck is not set here either.
            for (i in 0..3) {
                var bean = TagBean()
                bean.classId = i
                when (i) {
                    0 -> {
                        bean.className = "综合"
                        bean.sort = "common"
                    }
                    1 -> {
                        bean.className = "字数"
                        bean.sort = "num"
                    }
                    2 -> {
                        bean.className = "评分"
                        bean.sort = "score"
                    }
                    3 -> {
                        bean.className = "评分人数"
                        bean.sort = "scorecount"
                    }
                }
                tagBeans_sort.add(bean)
            }
            bookCategoryRet_sort.title = "排序"
            bookCategoryRet_sort.list = tagBeans_sort
            bookCategoryRet_sort._itemType = 22
            bookCategoryRet_sort.type = 26
            categoryBeans.add(bookCategoryRet_sort)

            // Throws if onFinishInflate has not run yet.
            bookCategoryAdapter!!.setNewData(categoryBeans)
            return
        }

        // RequestCallback supplies a view with no loading UI. The results are added asynchronously
        // in onNext, after this method has returned.
        RequestBinder.bindLifecycle(App.api.getCategoryList(), object : NetSubscriber<BooksClassificationBean>(RequestCallback(), false, false) {
            override fun onNext(t: NetResponse<BooksClassificationBean>) {
                super.onNext(t)
                // Any other Status leaves categoryBeans unchanged and does not refresh the
                // adapter.
                if (t.Status == 200) {
                    val ret = t.Result
                    val bookCategoryRet= BookCategoryRet()
                    var tagBeans = mutableListOf<TagBean>()
                    bookCategoryRet.isCheck = true
                    // "0" selects the man list; any other channelId, including an empty one,
                    // selects the woman list.
                    if (channelId == "0") {
                        ret.man.forEach {
                            var bean = TagBean()
                            bean.className = it.name
                            bean.classId = it.yousuuId.toInt()
                            tagBeans.add(bean)
                        }
                    }else{
                        ret.woman.forEach {
                            var bean = TagBean()
                            bean.className = it.name
                            bean.classId = it.yousuuId.toInt()
                            tagBeans.add(bean)
                        }
                    }
                    bookCategoryRet.title = "分类"
                    bookCategoryRet.list = tagBeans
                    bookCategoryRet._itemType = 22
                    // The category group comes first and has type 22, the same number as its
                    // _itemType.
                    bookCategoryRet.type = 22
                    categoryBeans.add(bookCategoryRet)

                    // "new" yields only the category group. "1" adds status, word count and update
                    // time. Any other value adds word count and update time but no status group.
                    // Only the "2" branch above adds a sort group.
                    if ("new" != classifyBoolean) {
                        if ("1".equals(classifyBoolean)){
                            var bookCategoryRet = BookCategoryRet()
                            //状态
                            bookCategoryRet.isCheck = true
                            var tagBeans = mutableListOf<TagBean>()
                            for (i in 0..2) {
                                var bean = TagBean()
                                bean.classId = i

                                when (i) {
                                    0 -> {
                                        bean.className = "连载中"
                                        bean.classId = 0
                                    }
                                    1 -> {
                                        bean.className =  "已完结"
                                        bean.classId = 1
                                    }
                                    2 -> {
                                        bean.className = "已太监"
                                        bean.classId = 2
                                    }
                                }
                                tagBeans.add(bean)
                            }
                            bookCategoryRet.title = "状态"
                            bookCategoryRet.list = tagBeans
                            bookCategoryRet._itemType = 22
                            bookCategoryRet.type = 23
                            categoryBeans.add(bookCategoryRet)
                        }
                        //字数
                        var bookCategoryRet_wordNum = BookCategoryRet()
                        bookCategoryRet_wordNum.isCheck = true
                        var tagBeans_wordNum = mutableListOf<TagBean>()
                        for (i in 0..3) {
                            var bean = TagBean()
                            bean.classId = i
                            when (i) {
                                0 -> {
                                    bean.className = "2万以下"
                                    bean.classId = 1
                                }
                                1 -> {
                                    bean.className = "2～10万"
                                    bean.classId = 2
                                }
                                2 -> {
                                    bean.className = "10～100万"
                                    bean.classId = 3
                                }
                                3 -> {
                                    bean.className = "100万以上"
                                    bean.classId = 4
                                }
                            }
                            tagBeans_wordNum.add(bean)
                        }
                        bookCategoryRet_wordNum.title = "字数"
                        bookCategoryRet_wordNum.list = tagBeans_wordNum
                        bookCategoryRet_wordNum._itemType = 22
                        bookCategoryRet_wordNum.type = 24
                        categoryBeans.add(bookCategoryRet_wordNum)

                        //最新更新时间
                        var bookCategoryRet_update = BookCategoryRet()
                        var tagBeans_update = mutableListOf<TagBean>()
                        for (i in 1..3) {
                            var bean = TagBean()
                            bean.classId = i
                            when (i) {
                                1 -> {
                                    bean.className = "一月内"
                                    bean.classId = 2
                                }
                                2 -> {
                                    bean.className = "半年内"
                                    bean.classId = 3
                                }
                                3 -> {
                                    bean.className = "半年以上"
                                    bean.classId = 4
                                }
                            }
                            tagBeans_update.add(bean)
                        }
                        bookCategoryRet_update.title = "最近更新时间"
                        bookCategoryRet_update.list = tagBeans_update
                        bookCategoryRet_update._itemType = 22
                        bookCategoryRet_update.type = 25
                        categoryBeans.add(bookCategoryRet_update)

                    }

                    // Runs even when classifyBoolean is "new", so the category group alone is
                    // still shown.
                    bookCategoryAdapter!!.setNewData(categoryBeans)
                }
            }

            // Failures are only logged; no groups are added and the adapter is not refreshed.
            override fun onError(e: Throwable) {
                super.onError(e)
                Logger.logDebug("hhh----" + e)
            }
        }, 0)
    }

    /**
     * Implemented by tagClickListener and handed to BookCategoryAdapter, which reports the group
     * position and the tapped tag.
     */
    interface TagClickListener {
        fun onTagClick(position: Int, tagBean: TagBean)
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Lazily creates the cache and keys lookups by view id. A null result is stored, but a stored
     * null counts as a miss, so the next call repeats findViewById.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * Tags are matched by classId, not by index, so every tag in the group with the same classId
     * is affected. Example for a group with isCheck false, ids 2, 3 and 4, where 3 is selected:
     * tapping 2 sets 2 true and 3 and 4 false. Tapping 3 again leaves none selected. A position
     * outside categoryBeans throws.
     */
    private var tagClickListener: TagClickListener = object : TagClickListener {
        override fun onTagClick(position: Int, tagBean:TagBean) {
            var curCategory = categoryBeans[position]
            if (curCategory is BookCategoryRet) {
                Logger.logDebug("hhh---position=$position--tagBean=$tagBean--tagBean.cid=${tagBean.classId}")
                val ret = curCategory
                val size = ret.list.size
                for (i in 0 until size) {
                    val bean = ret.list[i]
                    if (ret.isCheck) {
                        // multi-select group: toggle only the clicked tag
                        if (bean.classId == tagBean.classId) {
                            ret.list[i].isSelect = !ret.list[i].isSelect
                        }
                    } else {
                        // single-select group: toggle the clicked tag, clear the others
                        if (tagBean.classId == bean.classId) {
                            // bean is ret.list[i], so this negates the tapped tag's own current
                            // flag.
                            ret.list[i].isSelect = !bean.isSelect
                        }else {
                            ret.list[i].isSelect = false
                        }
                    }
                }
                // Refreshes the whole list, because a single tap can change several tags in a
                // single-select group.
                bookCategoryAdapter!!.notifyDataSetChanged()
            }
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Starts empty; groups arrive only through setNewData in loadCategories.
        bookCategoryAdapter = BookCategoryAdapter(ArrayList())
        // Must be set before any data is shown so that taps reach tagClickListener.
        bookCategoryAdapter!!.setOnMTagClickListener(tagClickListener)
        (findCachedView(R.id.rv_select_select) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rv_select_select) as RecyclerView).adapter = bookCategoryAdapter

        (findCachedView(R.id.tv_reset) as TextView).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                clearSelections()
            }
        })
    }

    /**
     * Keeps every group and tag and only resets isSelect to false, skipping groups whose list is
     * null. The safe call lets it run before the adapter exists without throwing.
     */
    fun clearSelections() {
        val size = categoryBeans.size
        for (i in 0 until size) {
            val curCategory = categoryBeans[i]
            if (curCategory is BookCategoryRet) {
                if (curCategory.list != null) {
                    val size = curCategory.list.size
                    for (j in 0 until size) {
                        curCategory.list[j].isSelect = false
                    }
                }
            }
        }
        bookCategoryAdapter?.notifyDataSetChanged()
    }

    /**
     * Exposes the confirm view so the host can attach its own handler. It is fetched through the
     * view cache and cast to TextView on every read.
     */
    val bottomSure: View
        get() = findCachedView(R.id.tv_bottom_sure) as TextView
}
