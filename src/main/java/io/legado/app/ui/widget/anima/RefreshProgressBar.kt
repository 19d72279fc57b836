/*
 * Draws a loading bar. While setAutoLoading(true) is in effect, onDraw paints a segment one third
 * of the width that slides from off the left edge to off the right every 1200 ms, and schedules
 * its own next frame.
 */
package io.legado.app.ui.widget.anima

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melrovex.calculator.novel.R

/** A thin bar that runs a moving segment while loading and is hidden otherwise. */
class RefreshProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.colorAccent) }
    private var autoLoading = false

    init {
        visibility = INVISIBLE
    }

    fun setAutoLoading(loading: Boolean) {
        autoLoading = loading
        visibility = if (loading) VISIBLE else INVISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!autoLoading || width == 0) return
        val segment = width / 3f
        // With width 300 the segment is 100; at 600 ms into the cycle, start is 0.5 × 400 − 100 =
        // 100, so the rect spans 100 to 200.
        val start = (SystemClock.uptimeMillis() % 1200) / 1200f * (width + segment) - segment
        canvas.drawRect(start, 0f, start + segment, height.toFloat(), paint)
        postInvalidateDelayed(16)
    }
}
