// Stand-in for XPopup 2.x com.lxj.xpopup.interfaces.SimpleCallback: told when a popup shown with it is dismissed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onDismiss(BasePopupView popupView) {
    }
}
