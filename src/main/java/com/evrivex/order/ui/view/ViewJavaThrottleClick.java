/*
 * Sets a click listener that runs the callback at most once within each given time window.
 */
package com.evrivex.order.ui.view;

import android.view.View;

import java.util.concurrent.TimeUnit;

public class ViewJavaThrottleClick {

    public static void setThrottleClickListener(View view, Long duration, TimeUnit unit, final ICallBack clickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own value, updated only on accepted clicks. Starting at 0
            // lets the first click through. With a duration of 500 ms, clicks at t, t+300 and
            // t+600 run the callback on the first and third only.
            long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long curClickTime = System.currentTimeMillis();
                // duration is unboxed here, so it must not be null.
                if (curClickTime - lastClickTime >= unit.toMillis(duration)) {
                    lastClickTime = curClickTime;
                    clickListener.clickListener(v);
                }
            }
        });
    }

    public interface ICallBack {
        void clickListener(View view);
    }
}
