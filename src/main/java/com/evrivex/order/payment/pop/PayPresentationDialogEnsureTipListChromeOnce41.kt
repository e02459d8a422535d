/*
 * Sets the right spacing of items in the dialog body list: every item except the last gets a gap
 * of front_20px, and the last gets none.
 */
package com.evrivex.order.payment.pop

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogPayPresentationBaseBinding

class PayPresentationDialogEnsureTipListChromeOnce41(
    private val binding: DialogPayPresentationBaseBinding,
    private val dialog: PayPresentationDialog
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // This is the index of the last item, read from the binding's list adapter, which must
        // already be set or the !! throws. With 4 items, positions 0 to 2 get the gap and position
        // 3 gets 0.
        val itemCount = binding.rvDialogBodyList.adapter!!.itemCount - 1
        outRect.right = if (itemCount == itemPosition) {
            0
        } else {
            dialog.context.resources.getDimension(R.dimen.front_20px).toInt()
        }
    }
}
