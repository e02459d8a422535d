/*
 * A vertical LinearLayoutManager that clamps the RecyclerView's measured height to maxHeight and
 * leaves the width unchanged.
 */
package com.evrivex.order.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class MaxLinearLayoutManager(
    context: Context, val maxHeight: Int = 0
) : LinearLayoutManager(context) {

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        var heightSize = heightSize
        if (heightSize >= maxHeight) {
            heightSize = maxHeight
        }
        super.setMeasuredDimension(widthSize, heightSize)
    }
}
