package com.evrivex.order.prints

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.evrivex.order.online.bean.LanguageVO
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.PrintInfo

/**
 * 打印图片：draws the bitmaps the printers print. The pieces it shares (context, filePath,
 * adapters, sorters) stand in the PrintImageManager*.kt files beside it.
 */
object PrintImageManager {

    /**
     * One label of an online order, sized to [labelSize]: the order number and [seqNum] ("n/total")
     * on top, then the meal with its spec in the printer's languages, its modifiers and its note.
     * Lines below the label's height are left off.
     */
    fun getLabelBitmap(
        printInfo: PrintInfo,
        orderInfo: OnlineOrderDetail,
        orderMealInfo: OrderMealInfoVO,
        seqNum: String,
        labelSize: LabelSizeEnum
    ): Bitmap {
        // Same language order and kitchen-name rule as the online ticket (PrintImageCreator).
        val lanList = printInfo.lanIds.mapNotNull { id -> printInfo.languageCodeByIdMap[id]?.let { LanguageVO(id, it) } }
        val isKitchenPrint = printInfo.type == 2
        val lines = mutableListOf("#${orderInfo.orderSort}    $seqNum")
        lines += orderMealInfo.getPrintNameAndSpec(isKitchenPrint, lanList).split("\n")
        orderMealInfo.orderModifierInfoVOList.forEach {
            lines += " - " + it.getModifierName(isKitchenPrint, lanList).replace('\t', ' ')
        }
        if (orderMealInfo.note.isNotEmpty()) lines += orderMealInfo.note

        val bitmap = Bitmap.createBitmap(labelSize.widthPx, labelSize.heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 28f
        }
        var y = paint.fontSpacing
        for (line in lines) {
            if (y > labelSize.heightPx) break
            canvas.drawText(line, 8f, y, paint)
            y += paint.fontSpacing
        }
        return bitmap
    }
}
