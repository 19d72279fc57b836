/*
 * A holder that only wraps a row's inflated view.
 */
package io.legado.app.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
