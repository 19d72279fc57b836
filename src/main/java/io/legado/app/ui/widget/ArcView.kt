/*
 * Draws a solid block of one color with a curved edge, on top when arcUp is set and at the bottom
 * otherwise. The color, curve depth and side come from XML attributes read once in init. onMeasure
 * stores the size that onDraw later uses.
 */
package io.legado.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import io.legado.app.R

class ArcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * This is the curve depth in pixels; it defaults to 0, which draws a flat edge.
     */
    private val arcHeight: Int
    private val arcColor: Int
    private val arcUp: Boolean
    private var width = 0
    private var height = 0
    private val paint = Paint()
    private val rect = Rect()
    private val path = Path()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.color = arcColor
        if (arcUp) {
            // Kotlin's indexed-set form calls Rect.set(0, arcHeight, width, height), so the block
            // fills everything below the curve band.
            rect[0, arcHeight, width] = height
            canvas.drawRect(rect, paint)
            path.reset()
            path.moveTo(0f, arcHeight.toFloat())
            // The control point sits at y = 0, so the curve's midpoint reaches only half the
            // depth: with arcHeight 40, the top of the curve is at y = 20.
            path.quadTo(width.toFloat() / 2, 0f, width.toFloat(), arcHeight.toFloat())
            canvas.drawPath(path, paint)
        } else {
            // This branch mirrors the upper one: the block stops arcHeight above the bottom, and
            // the curve bends down toward the bottom edge.
            rect[0, 0, width] = height - arcHeight
            canvas.drawRect(rect, paint)
            path.reset()
            path.moveTo(0f, height.toFloat() - arcHeight)
            path.quadTo(
                width.toFloat() / 2,
                height.toFloat(),
                width.toFloat(),
                height.toFloat() - arcHeight
            )
            canvas.drawPath(path, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        // Width and height update only for EXACTLY specs; any other mode keeps the last stored
        // size, which starts at 0.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight
        }
        setMeasuredDimension(width, height)
    }

    init {
        // The default color is #303F9F, and the typed array is recycled after the three reads.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ArcView)
        arcHeight = ta.getDimensionPixelSize(R.styleable.ArcView_arcHeight, 0)
        arcColor = ta.getColor(
            R.styleable.ArcView_arcColor,
            Color.parseColor("#303F9F")
        )
        arcUp = ta.getBoolean(R.styleable.ArcView_arcUp, false)
        ta.recycle()
    }
}
