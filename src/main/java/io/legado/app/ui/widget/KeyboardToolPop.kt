/*
 * Shows a popup strip of tappable strings that sits with the soft keyboard. The strings go into a
 * horizontal list through a simple adapter, and a tap reports the tapped string to the optional
 * listener. The inner Adapter reads the popup's listener at tap time.
 */
package io.legado.app.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrovex.calculator.novel.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import kotlinx.android.synthetic.main.item_fillet_text.view.*
import kotlinx.android.synthetic.main.popup_keyboard_tool.view.*

class KeyboardToolPop(context: Context, private val chars: List<String>,listener: ToolSelectListener?) :
    PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
    val listener: ToolSelectListener? = listener

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_keyboard_tool, null)
        // Because the popup is not focusable and does not react to outside touches, the underlying
        // input field keeps focus. INPUT_METHOD_NEEDED lets the popup coexist with the keyboard.
        isTouchable = true
        isOutsideTouchable = false
        isFocusable = false
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val adapter = Adapter(contentView.context)
        contentView.recycler_view.layoutManager = LinearLayoutManager(contentView.context, LinearLayoutManager.HORIZONTAL, false)
        contentView.recycler_view.adapter = adapter
        adapter.setItems(chars)
    }

    interface ToolSelectListener {
        fun onToolSelected(tool: String)
    }

    inner class Adapter(context: Context) :
        SimpleRecyclerAdapter<String>(context, R.layout.item_fillet_text) {

        /**
         * Each holder gets its click listener once, when it is attached. It reads layoutPosition
         * at tap time, so recycled holders report their current item.
         */
        override fun dispatchAttached(holder: ItemViewHolder) {
            holder.itemView.setOnClickListener {
                // A null item or a null listener makes the tap do nothing.
                getItem(holder.layoutPosition)?.let { listener?.onToolSelected(it) }
            }
        }

        override fun onBindItem(holder: ItemViewHolder, item: String, payloads: MutableList<Any>) {
            with(holder.itemView) {
                text_view.text = item
            }
        }
    }


}
