package io.legado.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A touch on any view of the screen other than a text field hides the keyboard. */
    @JvmStatic
    fun setupKeyboardBehavior(activity: Activity) {
        setupTouch(activity, activity.findViewById(android.R.id.content))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouch(activity: Activity, view: View) {
        if (view is EditText) return
        view.setOnTouchListener { _, _ ->
            hideSoftInput(activity)
            false
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setupTouch(activity, view.getChildAt(i))
        }
    }
}
