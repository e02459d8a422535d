/*
 * Turns print content into plain bitmaps for the printer encoders: every public builder collects
 * its text lines and hands them to drawLines, which paints them top to bottom in black on white.
 * Receipt bitmaps are TICKET_WIDTH wide and grow with their line count, while label bitmaps take
 * their fixed pixel size from LabelSizeEnum. The resulting bitmap is what ESCUtil.getSubBitmap and
 * BytesUtil.getBitmapLabelBytes turn into printer bytes.
 */
package com.evrivex.order.prints

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.online.bean.LanguageVO
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.utils.ResourcesUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 小票/标签图片：把要打印的内容逐行画成白底黑字的位图，供 ESC/POS（GS v 0）和 TSPL BITMAP 使用。
 * 小票宽 576 点（80mm 纸），标签按 [LabelSizeEnum] 的像素尺寸。
 */
object PrintImageManager {

    private const val TICKET_WIDTH = 576
    /**
     * Text size and line pitch work together: each baseline sits LINE_HEIGHT pixels below the
     * previous one, which leaves 8 pixels between rows of 26-pixel text.
     */
    private const val TEXT_SIZE = 26f
    private const val LINE_HEIGHT = 34

    /**
     * Has no fixed height, so the five lines give a bitmap 6 * 34 = 204 pixels tall.
     */
    fun getTestBitmap(): Bitmap =
        drawLines(TICKET_WIDTH, null, listOf("PRINT TEST", now(), "-".repeat(32), "1 x Test item", "OK"))

    fun getTestLabelBitmap(labelSize: LabelSizeEnum): Bitmap =
        drawLines(labelSize.widthPx, labelSize.heightPx, listOf("LABEL TEST", "${labelSize.widthMM} x ${labelSize.heightMM} mm", now()))

    fun getOrderBitmap(order: OrderBean, languageType: LanguageTypeEnum, ticketDetailType: TicketDetailEnum): Bitmap {
        // The heading is the string resource that ticketDetailType.type names; a null order number
        // still prints as a bare "#".
        val lines = arrayListOf(ResourcesUtils.getString(ticketDetailType.type), "#${order.orderNo ?: ""}")
        // The table name gets a line only when it is non-empty, so orders without a table skip it.
        if (!order.tableName.isNullOrEmpty()) lines.add(order.tableName)
        lines.add(now())
        lines.add("-".repeat(32))
        // One line per dish in the form "quantity x name  sum"; a null name or sum prints as
        // nothing, and a null goodsList adds no dish lines.
        order.goodsList?.forEach { goods -> lines.add("${goods.quantity} x ${goods.name ?: ""}  ${goods.sumPrice ?: ""}") }
        lines.add("-".repeat(32))
        lines.add("TOTAL  ${order.totalPrice}")
        return drawLines(TICKET_WIDTH, null, lines)
    }

    fun getOrderPayBitMap(order: OrderBean?, paymentRecord: PaymentRecordEntity, languageType: LanguageTypeEnum): Bitmap =
        drawLines(
            TICKET_WIDTH, null, listOf(
                "#${order?.orderNo ?: paymentRecord.orderSn ?: ""}", now(), "-".repeat(32),
                "${paymentRecord.payMethodTitle} ${paymentRecord.cardType} ${paymentRecord.cardLastNum}",
                "AMOUNT  ${paymentRecord.cardPrice}", "TIP  ${paymentRecord.tipPrice}"
            )
        )

    fun getLabelBitmap(
        printInfo: PrintInfo,
        orderInfo: OnlineOrderDetail,
        orderMealInfo: OrderMealInfoVO,
        seqNum: String,
        labelSize: LabelSizeEnum
    ): Bitmap {
        // Same language order and kitchen-name rule as the online ticket (PrintImageCreator).
        val lanList = printInfo.lanIds.mapNotNull { id -> printInfo.languageCodeByIdMap[id]?.let { LanguageVO(id, it) } }
        // A type of 2 sets the flag that both name lookups below receive.
        val isKitchenPrint = printInfo.type == 2
        val lines = mutableListOf("#${orderInfo.orderSort}    $seqNum")
        // Name and spec are split on newlines because drawLines draws each list entry as one row
        // at its own baseline.
        lines += orderMealInfo.getPrintNameAndSpec(isKitchenPrint, lanList).split("\n")
        orderMealInfo.orderModifierInfoVOList.forEach {
            lines += " - " + it.getModifierName(isKitchenPrint, lanList).replace('\t', ' ')
        }
        // A note adds a row only when it is non-empty.
        if (orderMealInfo.note.isNotEmpty()) lines += orderMealInfo.note
        return drawLines(labelSize.widthPx, labelSize.heightPx, lines)
    }

    fun getLabelBitmap(order: OrderBean, goods: OrderGoodsBean, seqNum: String, labelSize: LabelSizeEnum): Bitmap =
        drawLines(labelSize.widthPx, labelSize.heightPx, listOf("#${order.orderNo ?: ""}  $seqNum", goods.name ?: "", now()))

    /**
     * Formats with Locale.US, so the digits and pattern do not follow the device language.
     */
    private fun now(): String = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(Date())

    /**
     * A fixed height clips the lines that don't fit (labels); null makes the bitmap as tall as its lines.
     */
    private fun drawLines(width: Int, height: Int?, lines: List<String>): Bitmap {
        // Without a fixed height, there is one extra LINE_HEIGHT below the last baseline so
        // descenders are not cut: 10 lines give 10 * 34 + 34 = 374 pixels.
        val bitmap = Bitmap.createBitmap(width, height ?: (lines.size * LINE_HEIGHT + LINE_HEIGHT), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap starts transparent. An opaque white fill gives every pixel alpha
        // 255, so the encoders decide dark or light by gray level alone.
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = TEXT_SIZE
        }
        // Text starts 8 pixels from the left edge, and line i has its baseline at (i + 1) * 34.
        // The first row therefore sits at 34, and with a fixed height any row whose baseline falls
        // below the bitmap is not seen.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 8f, ((i + 1) * LINE_HEIGHT).toFloat(), paint) }
        return bitmap
    }
}
