package io.legado.app.ui.widget.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list manager; scrollToPositionWithOffset puts the row at the top. */
class UpLinearLayoutManager(context: Context) : LinearLayoutManager(context)
