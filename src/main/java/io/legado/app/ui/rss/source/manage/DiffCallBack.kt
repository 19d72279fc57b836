package io.legado.app.ui.rss.source.manage

import androidx.recyclerview.widget.DiffUtil
import io.legado.app.data.entities.RssSource

class DiffCallBack(oldItems: List<RssSource>, newItems: List<RssSource>) : DiffUtil.Callback() {

    private val oldList: List<RssSource> = oldItems
    private val newList: List<RssSource> = newItems


    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * items 的内容是否相同，如果返回 false 的话，会调用 [getChangePayload]
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Only name, group and enabled are compared, so a change to any other field of the source
        // does not rebind the row.
        return oldItem.sourceName == newItem.sourceName
                && oldItem.sourceGroup == newItem.sourceGroup
                && oldItem.enabled == newItem.enabled
    }

    /**
     * items 是不是一样的东西 (比如唯一id)
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Rows are matched by sourceUrl, so two sources with the same url count as the same row.
        return oldItem.sourceUrl == newItem.sourceUrl
    }

    /**
     * 如果前后 item 相同但是内容不相同(即 areItemsTheSame() 返回 true,但是 areContentsTheSame() 返回 false),
     * 那么会调用此函数获取 items 有差异的部分, 返回值会传递给 onBindViewHolder 的 payloads List集合
     *
     * @param oldItemPosition old List 的位置
     * @param newItemPosition new List 的位置
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Payload 2 is returned only when the name is unchanged and enabled flipped; null makes
        // the adapter rebind the whole row.
        return if (oldItem.sourceName == newItem.sourceName
            && oldItem.enabled != newItem.enabled
        ) {
            2
        } else {
            null
        }
    }
}
