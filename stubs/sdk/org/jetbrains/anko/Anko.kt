// Stand-in for Anko 0.10.8 (no androidx build served): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

var TextView.textColorResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = error("textColorResource has no getter")
    set(colorRes) = setTextColor(ContextCompat.getColor(context, colorRes))
