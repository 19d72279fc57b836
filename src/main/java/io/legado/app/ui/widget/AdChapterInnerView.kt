/*
 * A RelativeLayout with only the XML-inflation constructor and no behavior of its own.
 */
package io.legado.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class AdChapterInnerView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
