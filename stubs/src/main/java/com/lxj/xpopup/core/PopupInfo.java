// Stand-in for XPopup 2.x com.lxj.xpopup.core.PopupInfo: the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    public boolean autoFocusEditText = true;
    public boolean isRequestFocus = true;
    public boolean isViewMode;
    public boolean isDestroyOnDismiss;
    public View atView;
    public PointF touchPoint;
    public int offsetX;
    public int offsetY;
    public int popupWidth;
    public int animationDuration = -1;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
}
