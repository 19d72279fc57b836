/*
 * A listener that does nothing, used to make a view consume taps that would otherwise reach the
 * layout behind it.
 */
package io.legado.app.utils

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 仅拦截点击，不做处理
    }
}
