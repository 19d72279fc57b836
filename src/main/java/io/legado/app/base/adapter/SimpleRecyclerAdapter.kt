package io.legado.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One-layout list adapter: listeners are wired once per holder in [dispatchAttached], each row is
 * filled in [bindItem].
 */
abstract class SimpleRecyclerAdapter<T>(protected val context: Context?, private val layoutId: Int) :
    RecyclerView.Adapter<ItemViewHolder>() {

    private val items = ArrayList<T>()

    fun setItems(items: List<T>?) {
        this.items.clear()
        if (items != null) this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(LayoutInflater.from(context ?: parent.context).inflate(layoutId, parent, false))
        dispatchAttached(holder)
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        getItem(position)?.let { bindItem(holder, it, payloads) }
    }

    abstract fun dispatchAttached(holder: ItemViewHolder)

    abstract fun bindItem(holder: ItemViewHolder, item: T, payloads: List<Any>)
}
