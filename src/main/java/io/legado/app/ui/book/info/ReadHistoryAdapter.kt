/*
 * Binds each history record's cover, name, author and time to a row. A tap opens book info by name
 * and author, started from the activity found through the row's view.
 */
package io.legado.app.ui.book.info

import android.content.Context
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import io.legado.app.data.entities.BookHistoty
import io.legado.app.utils.ViewUtils
import kotlinx.android.synthetic.main.item_read_history_list.view.*

class ReadHistoryAdapter( context: Context, callBack: HistoryCallback) : SimpleRecyclerAdapter<BookHistoty>(context, R.layout.item_read_history_list) {


    // Nothing is attached here; the row's click listener is set in onBindItem.
    override fun dispatchAttached(holder: ItemViewHolder) {
        holder.itemView.apply {
        }
    }

    override fun onBindItem(holder: ItemViewHolder, item: BookHistoty, payloads: MutableList<Any>) {
        holder.itemView.apply {

            // Loaded by URL only, with empty strings for name and author.
            iv_cover.load(item.coverUrl, "", "")
            txtName.setText(item.name)
            txtAuthor.setText(item.author)
            txtTime.setText(item.historyTime)
            // Set again on every bind, so a recycled row opens the record it currently shows.
            holder.itemView.setOnClickListener {
                // The cast requires that the view's activity is a BaseActivity; any other host
                // fails here.
                BookInfoLauncher.BookInfoIntents.start(
                    ViewUtils.getActivity(this) as BaseActivity,
                    item.name,
                    item.author
                )
            }

        }
    }


    interface HistoryCallback {
    }
}
