// Stand-in for XPopup (not served): a PopupWindow-based version of only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
