package io.legado.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row layout for every item; a subclass wires a new holder in dispatchAttached and fills it in onBindItem. */
abstract class SimpleRecyclerAdapter<ITEM>(protected val context: Context?, private val itemLayoutId: Int) :
    RecyclerView.Adapter<ItemViewHolder>() {

    val items: MutableList<ITEM> = ArrayList()

    fun setItems(items: List<ITEM>?) {
        this.items.clear()
        if (items != null) this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ITEM? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(LayoutInflater.from(context ?: parent.context).inflate(itemLayoutId, parent, false))
        dispatchAttached(holder)
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        getItem(holder.layoutPosition)?.let { onBindItem(holder, it, payloads) }
    }

    open fun dispatchAttached(holder: ItemViewHolder) {}

    abstract fun onBindItem(holder: ItemViewHolder, item: ITEM, payloads: MutableList<Any>)
}
