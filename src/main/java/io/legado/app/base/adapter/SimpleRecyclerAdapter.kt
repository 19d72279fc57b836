/*
 * Keeps its own copy of the items and binds one layout per row, handing each new holder to
 * dispatchAttached before it is bound.
 */
package io.legado.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of one row layout: listeners are wired once per holder, rows bound per item (payloads for partial binds). */
abstract class SimpleRecyclerAdapter<T>(protected val context: Context?, private val layoutId: Int) :
    RecyclerView.Adapter<ItemViewHolder>() {

    private val itemList = ArrayList<T>()

    val items: List<T>
        get() = itemList

    fun setItems(items: List<T>?) {
        itemList.clear()
        // Copies the given items, so later changes to the caller's list do not show; null empties
        // the adapter.
        items?.let { itemList.addAll(it) }
        // Always a full refresh, so rows redraw without item animations.
        notifyDataSetChanged()
    }

    fun clearItems() = setItems(null)

    fun getItem(position: Int): T? = itemList.getOrNull(position)

    override fun getItemCount() = itemList.size

    /**
     * Falls back to the parent's context when none was given.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(context ?: parent.context).inflate(layoutId, parent, false))
            .also { dispatchAttached(it) }

    /**
     * Binds with an empty payload list, as for a full bind.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // A position outside the list binds nothing.
        getItem(position)?.let { onBindItem(holder, it, payloads) }
    }

    abstract fun dispatchAttached(holder: ItemViewHolder)

    abstract fun onBindItem(holder: ItemViewHolder, item: T, payloads: MutableList<Any>)
}
