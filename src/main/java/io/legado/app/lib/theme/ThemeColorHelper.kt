/*
 * Maps theme roles to fixed colour resources: the background is always the white resource, and the
 * accent comes from colorAccent.
 */
package io.legado.app.lib.theme

import android.content.Context
import androidx.core.content.ContextCompat
import com.melrovex.calculator.novel.R

object ThemeColorHelper {
    fun getBackgroundColor(context: Context): Int = ContextCompat.getColor(context, R.color.white)
}

/** The colour that marks the current item. */
val Context.accentColor: Int
    get() = ContextCompat.getColor(this, R.color.colorAccent)
