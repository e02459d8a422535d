/*
 * A RecyclerView that reports an ACTION_UP landing on no child as a blank-area click, and lets an
 * external listener replace its touch handling.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    // 自定义触摸监听
    var customTouchListener: ((view: View, motionEvent: MotionEvent) -> Boolean)? = null

    // 空白区域点击回调
    var onClickWithoutItemView: ((View) -> Unit)? = null

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // 抬起时未落在任何 item 上，视为点击空白区域
        onClickWithoutItemView?.let {
            // Only the up event is tested, so a drag that ends over empty space also counts as a
            // click.
            if (e.actionMasked == MotionEvent.ACTION_UP && findChildViewUnder(e.x, e.y) == null) {
                it(this)
            }
        }

        customTouchListener?.let {
            // When the listener is set, its result is returned and super.onTouchEvent is skipped,
            // so the built-in scroll handling does not get these events here.
            return it(this, e)
        }

        return super.onTouchEvent(e)
    }
}
