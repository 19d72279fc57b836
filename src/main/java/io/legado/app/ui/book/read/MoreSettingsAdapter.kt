/*
 * Shows screen-off time beans and keeps the selection in the beans themselves: a row tap clears
 * every other bean's isSelected, rebinds all rows and reports the position to the listener.
 */
package io.legado.app.ui.book.read

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrovex.calculator.novel.R
import io.legado.app.bean.ScreenTimeBean

/** Screen-off times, one row each; a tap marks that row as the only selected one. */
class MoreSettingsAdapter(private val activity: Activity, private val list: List<ScreenTimeBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; taps still change the selection when no listener is set.
     */
    private var listener: OnItemSelectListener? = null

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_screen_time, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean.txtTile
        holder.itemView.findViewById<View>(R.id.iv_check).visibility = if (bean.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time because the position bound here can be stale
            // after changes.
            val pos = holder.adapterPosition
            // The beans are changed in place, so the caller sees the selection through its own
            // list too.
            list.forEachIndexed { i, item -> item.isSelected = i == pos }
            notifyDataSetChanged()
            listener?.onItemSelected(pos)
        }
    }

    override fun getItemCount() = list.size

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
    }
}
