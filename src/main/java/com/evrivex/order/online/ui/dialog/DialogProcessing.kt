/*
 * Dialog whose whole content is an inflated loading-list layout, with no behaviour beyond the base
 * dialog.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import com.evrivex.order.common.ui.dialog.BaseFDialog
import com.evrivex.order.databinding.LayoutLoadingListBinding

class DialogProcessing(context: Context): BaseFDialog<LayoutLoadingListBinding>(context) {
    override fun createRootBinding() = LayoutLoadingListBinding.inflate(layoutInflater)
}
