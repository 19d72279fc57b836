/*
 * Measures and lays out children in wrapping rows with one walk, place, used in both passes.
 * onMeasure runs it without positioning to learn the size, and onLayout runs it again with the
 * final width to position each child.
 */
package io.legado.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** Lays its children out left to right, wrapping to a new line when a child does not fit; margins count. */
class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // With no width limit, all children go on one line.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val (width, height) = place(maxWidth, false)
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        place(r - l - paddingLeft - paddingRight, true)
    }

    /** Walks the lines; returns the width and height used. */
    private fun place(maxWidth: Int, layout: Boolean): Pair<Int, Int> {
        var x = 0
        var y = 0
        var lineHeight = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // The x > 0 check puts a child wider than the line on a line of its own instead of
            // wrapping forever. For example, with maxWidth 100 and widths 40, 40, 40, the third
            // child starts a new line at x 0 and width ends at 80.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            if (layout) {
                val left = paddingLeft + x + lp.leftMargin
                val top = paddingTop + y + lp.topMargin
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            }
            x += w
            width = maxOf(width, x)
            lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        // The height is the finished lines plus the last line's tallest child.
        return width to y + lineHeight
    }
}
