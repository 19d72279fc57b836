// Stand-in for XPopup (not served): a PopupWindow-based version of only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupType;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean autoDismiss = true;
    public View atView;
    public int offsetX;
    public PopupType popupType;
}
