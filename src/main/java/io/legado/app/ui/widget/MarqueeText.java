/*
 * A TextView that reports itself as focused at all times, so a marquee ellipsize setting keeps
 * scrolling even while another view holds the real focus.
 */
package io.legado.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
    public MarqueeText(Context context)  {
        super(context) ;
    }
    public MarqueeText(Context context, AttributeSet attrs)  {
        super(context, attrs) ;
    }
    public MarqueeText(Context context, AttributeSet attrs, int defStyle)  {
        super(context, attrs, defStyle) ;
    }
    //始终视为已获得焦点,使跑马灯效果持续滚动
    @Override
    public boolean isFocused()        {
        return true;
    }
}
