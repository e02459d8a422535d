// Stand-in for XPopup 2.x com.lxj.xpopup.core.AttachPopupView: a popup placed beside its anchor (atView or
// atPoint): below it, above it (isShowUp or PopupPosition.Top) or to its right (PopupPosition.Right), moved
// by offsetX/offsetY and kept inside the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    protected boolean isShowUp;
    private FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        attachPopupContainer = addContentContainer(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeBesideAnchor();
    }

    private void placeBesideAnchor() {
        int[] self = new int[2];
        getLocationOnScreen(self);
        float ax, ay;
        int aw = 0, ah = 0;
        if (popupInfo.atView != null) {
            int[] at = new int[2];
            popupInfo.atView.getLocationOnScreen(at);
            ax = at[0] - self[0];
            ay = at[1] - self[1];
            aw = popupInfo.atView.getWidth();
            ah = popupInfo.atView.getHeight();
        } else if (popupInfo.touchPoint != null) {
            ax = popupInfo.touchPoint.x - self[0];
            ay = popupInfo.touchPoint.y - self[1];
        } else {
            return;
        }
        int w = attachPopupContainer.getWidth();
        int h = attachPopupContainer.getHeight();
        float x, y;
        if (popupInfo.popupPosition == PopupPosition.Right) {
            x = ax + aw + popupInfo.offsetX;
            y = ay + popupInfo.offsetY;
        } else if (isShowUp || popupInfo.popupPosition == PopupPosition.Top) {
            x = ax + popupInfo.offsetX;
            y = ay - h - popupInfo.offsetY;
        } else {
            x = ax + popupInfo.offsetX;
            y = ay + ah + popupInfo.offsetY;
        }
        attachPopupContainer.setTranslationX(Math.max(0, Math.min(x, getWidth() - w)));
        attachPopupContainer.setTranslationY(Math.max(0, Math.min(y, getHeight() - h)));
    }
}
