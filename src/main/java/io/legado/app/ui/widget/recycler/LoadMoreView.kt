package io.legado.app.ui.widget.recycler

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A "loading more" line for the end of a list. */
class LoadMoreView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        text = "正在加载…"
    }

    fun hide() {
        visibility = View.GONE
    }
}
