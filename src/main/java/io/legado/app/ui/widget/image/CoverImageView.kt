/*
 * Loads a book cover with Glide and, when there is no url or the load fails, paints the book's
 * name and author over the default cover. load stores the text and sets showName before the
 * request, and the failure listener sets it and redraws. onDraw draws both lines centred after the
 * image itself.
 */
package io.legado.app.ui.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melrovex.calculator.novel.R

/** Book cover: loads the cover url, or shows the default cover with the book's name and author on it. */
class CoverImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var name: String? = null
    private var author: String? = null
    private var showName = false
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }

    fun load(path: String?, name: String?, author: String?) {
        this.name = name
        this.author = author
        // Reset on every load, so a recycled view that last failed does not keep drawing text over
        // a real cover.
        showName = path.isNullOrEmpty()
        Glide.with(this).load(path).centerCrop()
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    showName = true
                    invalidate()
                    // Returning false lets Glide still put the error drawable in place, under the
                    // text.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
            })
            .into(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showName) return
        // Text scales with the view: a 210 px wide cover gets a 30 px name at 40% of the height
        // and a 21 px author at 60%.
        drawLine(canvas, name, width / 7f, height * 0.4f)
        drawLine(canvas, author, width / 10f, height * 0.6f)
    }

    private fun drawLine(canvas: Canvas, text: String?, size: Float, y: Float) {
        if (text.isNullOrEmpty()) return
        textPaint.textSize = size
        // The text is cut to 90% of the width with an ellipsis, and the centre-aligned paint then
        // draws it about x = width / 2.
        val line = TextUtils.ellipsize(text, textPaint, width * 0.9f, TextUtils.TruncateAt.END)
        canvas.drawText(line.toString(), width / 2f, y, textPaint)
    }
}
