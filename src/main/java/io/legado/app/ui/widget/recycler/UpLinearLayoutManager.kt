package io.legado.app.ui.widget.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list manager for the app's lists. */
class UpLinearLayoutManager(context: Context) : LinearLayoutManager(context)
