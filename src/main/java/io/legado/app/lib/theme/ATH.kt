package io.legado.app.lib.theme

import android.widget.EdgeEffect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrovex.calculator.novel.R

object ATH {

    /** The glow shown when a list is pulled past its end takes the accent colour. */
    @JvmStatic
    fun applyEdgeEffectColor(view: RecyclerView) {
        val color = ContextCompat.getColor(view.context, R.color.colorAccent)
        view.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
                EdgeEffect(view.context).apply { this.color = color }
        }
    }
}
