/*
 * Shows an attached popup that lists sort options, one row per SortItem, with the name and, for
 * the selected item, an image and the row's selected state. The constructor keeps the caller's
 * list and listener, and onCreate builds the adapter over that list and attaches it to the
 * RecyclerView. A row click makes the clicked item the only selected one and redraws every row. It
 * then dismisses the popup if auto-dismiss is on and reports the item's type and position to the
 * listener. The selection flags are written into the SortItem objects themselves, so the caller's
 * items keep the new selection.
 */
package io.legado.app.ui.widget.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.melrovex.calculator.novel.R
import io.legado.app.utils.Logger
import kotlinx.android.synthetic.main.pop_book_list_sort.view.*

class PopBookListAttachView : AttachPopupView {

    private val items: ArrayList<SortItem>
    private val selectListener: SelectListener
    // Null until onCreate builds it, which is why the click handler refreshes through a safe call.
    private var adapter: SortAdapter? = null

    constructor(context: Context, list: ArrayList<SortItem>, selectListener: SelectListener) : super(context) {
        items = list
        this.selectListener = selectListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_book_list_sort
    }

    override fun onCreate() {
        super.onCreate()
        Logger.logInfo("hhh---BookListSortPop onCreate")
        adapter = SortAdapter(R.layout.item_pop_book_list_sort, items)
        rv_pop_book_list_sort.layoutManager = LinearLayoutManager(context)
        rv_pop_book_list_sort.adapter = adapter
    }

    private inner class SortAdapter(layoutResId: Int, data: MutableList<SortItem>) : BaseQuickAdapter<SortItem, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: SortItem) {
            helper.setText(R.id.tv_text, item.name)
            helper.setVisible(R.id.iv_image, item.selected)
            helper.itemView.isSelected = item.selected

            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val position = helper.adapterPosition
                    // Clear every flag before marking the clicked item, so only one item ends up
                    // selected however many were selected before.
                    for (sortItem in data) {
                        sortItem.selected = false
                    }
                    item.selected = true
                    // A full refresh is needed because the row that was selected before also has
                    // to hide its image.
                    adapter?.notifyDataSetChanged()

                    if (popupInfo.autoDismiss) {
                        dismiss()
                    }
                    // Runs after the dismiss. The position is read at click time, before the refresh
                    // unbinds the rows.
                    selectListener.onSelect(item.type, position)
                }
            })
        }
    }

    // id receives the clicked item's type, and position receives its adapter position at the
    // moment of the click.
    interface SelectListener {
        fun onSelect(id: String, position: Int)
    }

    // type is what onSelect reports as the id, and selected controls the image visibility and the
    // row's selected state.
    class SortItem internal constructor(val name: String, var selected: Boolean, // 是否选中
                                        val type: String)
}
