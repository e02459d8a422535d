package com.evrivex.order.ui.view.drawerlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawer layout of the order screens (the right-hand panel drawer).
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
