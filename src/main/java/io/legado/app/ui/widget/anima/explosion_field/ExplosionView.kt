/*
 * explode snapshots the view into a bitmap, turns each cell into a Particle with a start point and
 * displacement, and adds an Explosion whose 600 ms animator invalidates on every frame. onDraw
 * moves, shrinks and fades every particle of every running explosion by the animator's fraction.
 * The end listener drops the explosion and restores the view.
 */
package io.legado.app.ui.widget.anima.explosion_field

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import java.util.Random

/**
 * Draws a view breaking into particles that fly apart and fade: the view is cut into a grid of
 * cells, each cell drawn in its own colour and moved outward from the centre.
 */
class ExplosionView(context: Context) : View(context) {

    private class Particle(val color: Int, val x: Float, val y: Float, val dx: Float, val dy: Float)

    private class Explosion(val particles: List<Particle>, val size: Float, val animator: ValueAnimator)

    /**
     * Several explosions can run at once, and each is removed by its own animator's end listener.
     */
    private val explosions = ArrayList<Explosion>()
    private val paint = Paint()
    private val random = Random()

    init {
        /**
         * Not clickable, so taps on the overlay are not consumed and reach the views beneath.
         */
        isClickable = false
    }

    /**
     * Explodes [view]; with [hideView] the view is hidden while its particles fly and shown again
     * afterwards, so a reused list row is not left hidden.
     */
    fun explode(view: View, hideView: Boolean) {
        // A zero-sized view cannot be copied into a bitmap, so nothing happens.
        if (view.width == 0 || view.height == 0) return
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        val origin = IntArray(2)
        getLocationOnScreen(origin)
        bounds.offset(-origin[0], -origin[1])
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The cell side is a sixth of the shorter side, at least 4: a 120 × 60 view gets 10 px
        // cells, giving 12 × 6 = 72 particles.
        val size = maxOf(4f, minOf(view.width, view.height) / 6f)
        val particles = ArrayList<Particle>()
        var y = 0f
        while (y < view.height) {
            var x = 0f
            while (x < view.width) {
                val cx = bounds.left + x
                val cy = bounds.top + y
                particles.add(Particle(bitmap.getPixel(x.toInt(), y.toInt()), cx, cy,
                    (cx - bounds.exactCenterX()) * (1 + random.nextFloat()), (cy - bounds.exactCenterY()) * (1 + random.nextFloat()) - size * 4))
                x += size
            }
            y += size
        }
        bitmap.recycle()
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600)
        val explosion = Explosion(particles, size, animator)
        animator.addUpdateListener { invalidate() }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                explosions.remove(explosion)
                if (hideView) view.visibility = VISIBLE
                invalidate()
            }
        })
        explosions.add(explosion)
        if (hideView) view.visibility = INVISIBLE
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (explosion in explosions) {
            val fraction = explosion.animator.animatedValue as Float
            for (p in explosion.particles) {
                paint.color = p.color
                // Alpha falls from the pixel's own alpha to 0 over the run, while the square
                // shrinks to half its side.
                paint.alpha = ((1 - fraction) * android.graphics.Color.alpha(p.color)).toInt()
                val side = explosion.size * (1 - fraction / 2)
                val x = p.x + p.dx * fraction
                // The squared term pulls particles down like gravity. With size 10, a particle
                // with dy −40 ends −40 + 200 = 160 px below its start.
                val y = p.y + p.dy * fraction + explosion.size * 20 * fraction * fraction
                canvas.drawRect(x, y, x + side, y + side, paint)
            }
        }
    }
}
