/*
 * Lists scanned files for import and tracks which ones are checked: localUris marks those already
 * shelved and selectedItems the checked ones, both keyed by uri string. Rows toggle through the
 * item click, not the check box, and every change reports back through Callback so the host can
 * update its check-all state.
 */
package io.legado.app.ui.book.local

import android.content.Context
import android.net.Uri
import com.melrovex.calculator.novel.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import io.legado.app.utils.BookFile
import kotlinx.android.synthetic.main.item_import_book.view.*

/** The files a scan found (folders open, books check); books already on the shelf can't be checked. */
class ImportBookAdapter(context: Context, private val callback: Callback) :
    SimpleRecyclerAdapter<BookFile>(context, R.layout.item_import_book) {

    /** The uris of the checked books. */
    val selectedItems = hashSetOf<String>()
    // Uris of files already on the shelf, set through setLocalUris, which rebinds all rows.
    private val localUris = hashSetOf<String>()

    /** The books that can be checked. */
    val dataCount: Int
        get() = items.count { !it.isInvalid && it.uri.toString() !in localUris }

    fun setLocalUris(uris: List<String>) {
        localUris.clear()
        localUris.addAll(uris)
        notifyDataSetChanged()
    }

    fun setAllChecked(checked: Boolean) {
        selectedItems.clear()
        // Only checkable files are added, so checking all leaves out invalid entries and books
        // already imported.
        if (checked) items.filter { !it.isInvalid && it.uri.toString() !in localUris }.mapTo(selectedItems) { it.uri.toString() }
        notifyDataSetChanged()
        callback.updateCheckAllState()
    }

    override fun dispatchAttached(holder: ItemViewHolder) {
        holder.itemView.setOnClickListener {
            val item = getItem(holder.layoutPosition) ?: return@setOnClickListener
            val uri = item.uri.toString()
            when {
                item.isInvalid -> callback.onDocumentPicked(item.uri)
                uri in localUris -> Unit
                else -> {
                    // remove returns false when the uri wasn't checked, so this single line
                    // toggles it.
                    if (!selectedItems.remove(uri)) selectedItems.add(uri)
                    notifyItemChanged(holder.layoutPosition)
                    callback.updateCheckAllState()
                }
            }
        }
    }

    override fun onBindItem(holder: ItemViewHolder, item: BookFile, payloads: MutableList<Any>) {
        holder.itemView.apply {
            val uri = item.uri.toString()
            tv_name.text = item.name
            tv_state.text = if (uri in localUris) "已导入" else ""
            cb_book.isEnabled = !item.isInvalid && uri !in localUris
            cb_book.isChecked = uri in selectedItems
            // The box can't be clicked itself, so taps reach the row's listener and go through the
            // same toggle.
            cb_book.isClickable = false
        }
    }

    interface Callback {
        fun updateCheckAllState()
        fun onDocumentPicked(uri: Uri)
    }
}
