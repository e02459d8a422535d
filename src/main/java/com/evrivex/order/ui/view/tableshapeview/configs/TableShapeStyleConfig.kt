/*
 * Supplies the bitmaps for table shapes: check and uncheck marks, plus order print and split tags.
 * Each bitmap is decoded from resources only on its first access and is then kept for the life of
 * this object.
 */
package com.evrivex.order.ui.view.tableshapeview.configs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evrivex.order.R

class TableShapeStyleConfig(context: Context) {

    val icUnSelect: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_uncheck)
    }

    val icSelect: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_check)
    }

    val icOrderPrintTag: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_table_shape_print_tag)
    }

    val icOrderSplitTag: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_table_shape_order_split_tag)
    }

    val icOrderSplitPrintOrderTag: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_table_shape_order_split_print_tag)
    }
}
