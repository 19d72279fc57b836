/*
 * Lists saved search words as chips. A tap hands the word to the WordClickListener. A long press
 * plays an explosion animation on the item and deletes that word from the database in the
 * background.
 */
package io.legado.app.ui.main.booklist

import android.app.Activity
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import io.legado.app.data.entities.SearchBookword
import io.legado.app.ui.widget.anima.explosion_field.ExplosionHelper
import kotlinx.android.synthetic.main.item_fillet_text.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HistoryBookListAdapter(activity: Activity, val callBack: WordClickListener) :
    SimpleRecyclerAdapter<SearchBookword>(activity, R.layout.item_fillet_text) {

    /**
     * Attached to the activity once per adapter and reused by every long press.
     */
    private val explosionView = ExplosionHelper.attach(activity)

    override fun dispatchAttached(holder: ItemViewHolder) {
        holder.itemView.apply {
            setOnClickListener {
                // layoutPosition is read at click time so the item currently in that slot is used;
                // a null item does nothing.
                getItem(holder.layoutPosition)?.let {
                    callBack.onWordClick(it.word)
                }
            }
            setOnLongClickListener { view ->
                view?.let {
                    explosionView.explode(view, true)
                }
                getItem(holder.layoutPosition)?.let {
                    // The delete runs on the IO dispatcher, off the main thread; the adapter's own
                    // list is not changed here.
                    GlobalScope.launch(Dispatchers.IO) {
                        App.db.searchBookwordDao().delete(it)
                    }
                }
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    override fun onBindItem(holder: ItemViewHolder, item: SearchBookword, payloads: MutableList<Any>) {
        holder.itemView.text_view.text = item.word
    }

    interface WordClickListener {
        fun onWordClick(word: String)
    }

}
