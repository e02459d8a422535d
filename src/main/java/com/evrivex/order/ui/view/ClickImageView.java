/*
 * Darkens the image while the view is pressed by tinting it with a translucent black filter, and
 * removes the filter on release.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that darkens while pressed.
 */
public class ClickImageView extends AppCompatImageView {

    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Black at alpha 80 of 255 with SRC_ATOP darkens only pixels the image already covers,
            // so transparent areas stay clear.
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            // Release clears every color filter on the view, including one set by other code.
            clearColorFilter();
        }
    }
}
