/*
 * Draws a table's name centred in its shape. Outside edit mode, it also draws a second line of
 * sub-info below the name, chosen by adapter.tableShapeSubInfoMethod. When a remaining order-food
 * time is present, that line sits inside a rounded pill with an icon. Paints and bound rects are
 * created lazily on first need and reused across every draw. getSubInfo resets and sets the
 * orderFoodTimeRemain field, and the layout later in the same draw call reads it, so getSubInfo
 * must run before that layout. Text colour comes from the entity's state via showTextColor.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy.show

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.table.state.TableShapeSubInfoMethod
import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.proxy.BaseProxyShapeDraw
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

/**
 *描述:绘制桌子状态的内容代理
 */
class ProxyShapeTextDraw(val adapter: TableShapeAdapter) : BaseProxyShapeDraw() {

    /**
     * Each nullable backing field has a non-null getter that throws if read before its init method
     * has run. draw calls the matching init whenever the backing field is still null.
     */
    private var _textR: Rect? = null
    private val textR: Rect get() = _textR!!
    private var _textPaint: Paint? = null
    private val textPaint: Paint get() = _textPaint!!

    private var _textSubR: Rect? = null
    private val textSubR: Rect get() = _textSubR!!
    private var _textSubPaint: Paint? = null
    private val textSubPaint: Paint get() = _textSubPaint!!
    private var _bgOrderFoodTimeRemainPaint: Paint? = null
    private val bgOrderFoodTimeRemainPaint: Paint get() = _bgOrderFoodTimeRemainPaint!!

    override fun release() {

    }

    /**
     * This is the colour the paints start with. In edit mode the colour is never reset, so the
     * paint keeps whatever colour it last had.
     */
    private var textColor = "#2E8EFF"
    /**
     * This holds the value for the table being drawn right now. It is only read when the sub line
     * is non-empty, and that only happens after getSubInfo has just set it.
     */
    private var orderFoodTimeRemain: ExtMerchantAyceConfig.TimeRemainInfo? = null
    override fun draw(canvas: Canvas, tableShapeBean: TableShapeBean) {
        //初始化绘制文本内容
        var textContent: String
        val test = adapter.getDinnerTableEntity(tableShapeBean.tableId)

        if (test != null) {
            textContent = test.name
            //最大宽度 (减去两边边距(各15px))
            val maxWidth: Float = tableShapeBean.right - tableShapeBean.left - 30

            if (_textPaint == null) {
                initTextPaint()
            }
            // In edit mode the sub-info is empty, so only the name is drawn.
            val subInfo = if (adapter.editEnable) {
                ""
            } else {
                // 设置文字颜色
                test.let {
                    _textPaint?.color = Color.parseColor(showTextColor(it))
                }
                getSubInfo(test)
            }
            //补充文本内容
            if (textPaint.measureText(textContent) > 0) {
                //文本内容超出宽度
                var index = 0
                var textWidth = 0f
                val str: String = textContent
                for (i in 0 until str.length) {
                    index = i
                    textWidth += textPaint.measureText(str.toCharArray()[i].toString())
                    if (textWidth > maxWidth) {
                        textContent =
                            textContent.substring(0, index)
                        textContent += "..." //补充文本内容
                        break
                    }
                }
            }

            //文本大小位置
            textPaint.getTextBounds(
                textContent, 0, textContent.length, textR
            )
            val textH = textR.height()
            val textW = textR.width()
            //居中展示
            val halfCheckTextX =
                (tableShapeBean.left + tableShapeBean.right - textW) * 0.5f - 2f
            var halfCheckTextY =
                (tableShapeBean.top + tableShapeBean.bottom + textH) * 0.5f
            if (!TextUtils.isEmpty(subInfo)) {
                if (_textSubPaint == null) {
                    initSubContentPaint()
                }
                // After initSubContentPaint the paint is non-null, so the sub text is always
                // ellipsized to maxWidth here.
                val newContent = if (_textSubPaint == null) {
                    subInfo
                }else{
                    ellipseText(subInfo, _textSubPaint!!, maxWidth.toFloat())
                }
                // 设置文字颜色
                test.let {
                    _textSubPaint?.color = Color.parseColor(showTextColor(it))
                }
                val ellipseText = newContent

                // 计算文字大小
                halfCheckTextY -= TableShapeStyleConfig.heightScaleRate * 16
                textSubPaint.getTextBounds(
                    ellipseText, 0, ellipseText.length, textSubR
                )
                val subTextW = textSubR.width()
                val subTextH = textSubR.height()

                val halfSubCheckTextX =
                    (tableShapeBean.left + tableShapeBean.right - subTextW) * 0.5f - 2f
                val halfSubCheckTextY =
                    (tableShapeBean.top + tableShapeBean.bottom + subTextH) * 0.5f + 16

                var textOffsetX: Float
                var textOffsetY = halfSubCheckTextY
                if (orderFoodTimeRemain != null) {
                    if (_bgOrderFoodTimeRemainPaint == null) {
                        initBgOrderFoodTimeRemainPaint()
                    }
                    val iconOrderFoodTimeRemain = TableShapeStyleConfig.getIconOrderFoodTimeRemain()
                    val iconOrderFoodTimeRemainSize = TableShapeStyleConfig.getIconOrderFoodTimeRemainSize()
                    val icWidth: Float = iconOrderFoodTimeRemainSize.first
                    val icHeight: Float = iconOrderFoodTimeRemainSize.second
                    // The icon takes the sub text's height and keeps its aspect ratio: a 40×20
                    // icon beside text 10 high is drawn 20 wide. If the source height is zero, the
                    // icon's own width is used instead.
                    val newIcHeight = subTextH.toFloat()
                    val newIcWidth = TableShapeStyleConfig.bgOrderFoodTimeHorizontalPadding.toFloat()
                    val newIcVertical = TableShapeStyleConfig.bgOrderFoodTimeVerticalPadding.toFloat()

                    // The text baseline moves down by the vertical padding. The pill then runs
                    // from the text top minus the padding to the baseline plus the padding.
                    val currentBgOrderFoodTimeRemainTextY = halfSubCheckTextY + newIcVertical
                    textOffsetY = currentBgOrderFoodTimeRemainTextY
                    val iconTargetWidth = if (icHeight > 0f) {
                        icWidth * (newIcHeight / icHeight)
                    } else {
                        icWidth
                    }
                    val offsetMargin: Float = TableShapeStyleConfig.marginOrderFoodTime.toFloat()
                    // The pill's width is the icon, plus the text, plus the margin, plus
                    // horizontal padding on both sides, and the pill is centred horizontally.
                    val bgOrderFoodTimeRemainW = iconTargetWidth + textSubR.width() + offsetMargin + newIcWidth * 2
                    val currentBgOrderFoodTimeRemainX = (tableShapeBean.left + tableShapeBean.right - bgOrderFoodTimeRemainW) * 0.5f
                    val currentBgOrderFoodTimeRemainY = currentBgOrderFoodTimeRemainTextY - textSubR.height() - newIcVertical
                    val currentBgOrderFoodTimeRemainBottomY = currentBgOrderFoodTimeRemainTextY + newIcVertical

                    // The corner radius is half the pill's height, which gives fully rounded ends.
                    val eHeight = newIcHeight + newIcVertical * 2
                    canvas.drawRoundRect(
                        currentBgOrderFoodTimeRemainX,
                        currentBgOrderFoodTimeRemainY,
                        currentBgOrderFoodTimeRemainX + bgOrderFoodTimeRemainW,
                        currentBgOrderFoodTimeRemainBottomY,
                        eHeight / 2f,
                        eHeight / 2f,
                        bgOrderFoodTimeRemainPaint
                    )

                    // The icon is optional. When present, it starts after the left padding and its
                    // top lines up with the top of the text bounds.
                    if (iconOrderFoodTimeRemain != null) {
                        val iconDrawX = (currentBgOrderFoodTimeRemainX + newIcWidth)
                        val iconDrawY = (currentBgOrderFoodTimeRemainTextY - textSubR.height())
                        val iconDrawRight = (iconDrawX + iconTargetWidth)
                        val iconDrawBottom = (iconDrawY + newIcHeight)
                        iconOrderFoodTimeRemain.setBounds(
                            iconDrawX.toInt(),
                            iconDrawY.toInt(),
                            iconDrawRight.toInt(),
                            iconDrawBottom.toInt()
                        )
                        iconOrderFoodTimeRemain.draw(canvas)
                    }

                    // The sub text starts after the left padding, the icon and the margin.
                    textOffsetX = currentBgOrderFoodTimeRemainX + newIcWidth + iconTargetWidth + offsetMargin

                } else {
                    // Without a pill, the sub text is simply centred.
                    textOffsetX = halfSubCheckTextX
                }
                canvas.drawText(
                    ellipseText, textOffsetX,
                    textOffsetY, textSubPaint
                )
            }

            // The name is drawn last, after the sub line and pill.
            canvas.drawText(
                textContent,
                halfCheckTextX, halfCheckTextY, textPaint
            )
        }
    }

    /**
     * 初始化文本画笔
     */
    private fun initTextPaint() {
        //文字画笔、文字大小
        _textR = Rect()
        //文字画笔、文字大小
        _textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        _textPaint?.let { paint ->
            paint.isAntiAlias = true
            paint.textSize = TableShapeStyleConfig.textSize
            paint.color = Color.parseColor(textColor)
            paint.getTextBounds("", 0, 0, textR)
        }
    }

    private fun initSubContentPaint() {
        //文字画笔、文字大小
        _textSubR = Rect()
        //文字画笔、文字大小
        _textSubPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        _textSubPaint?.let { paint ->
            paint.isAntiAlias = true
            paint.textSize = TableShapeStyleConfig.textSubSize
            paint.color = Color.parseColor(textColor)
            paint.getTextBounds("", 0, 0, textSubR)
        }
    }

    /**
     * This fill paint is created once and reused for every pill.
     */
    private fun initBgOrderFoodTimeRemainPaint() {
        val bgOrderFoodTimeRemainPaint = Paint()
        bgOrderFoodTimeRemainPaint.color = Color.parseColor("#33000000")
        bgOrderFoodTimeRemainPaint.isAntiAlias = true
        bgOrderFoodTimeRemainPaint.style = Paint.Style.FILL
        _bgOrderFoodTimeRemainPaint = bgOrderFoodTimeRemainPaint
    }

    /**
     * The rules are checked in order, and the first match wins. The first rule covers status 2 or
     * 3 with an order id and more than 3,600,000 ms since the table opened. The second covers an
     * order id with isNoSendOrder == 1. Otherwise the colour depends on status alone. For example,
     * status 2 opened two hours ago matches the first rule, not the status-2 branch.
     */
    private fun showTextColor(dinnerTableEntity: DinnerTableEntity): String {
        //占用超过一个小时
        if (dinnerTableEntity.status > 1 && dinnerTableEntity.status < 4 && !TextUtils.isEmpty(
                dinnerTableEntity.orderId
            ) && System.currentTimeMillis() - dinnerTableEntity.startTableTime > 60 * 60 * 1000L
        ) {
            return "#FFFFFF"
        }
        //未下单
        if (!TextUtils.isEmpty(dinnerTableEntity.orderId)
            && dinnerTableEntity.isNoSendOrder == 1
        ) {
            return "#FFFFFF"
        }

        return when (dinnerTableEntity.status) {
            1 -> "#FFFFFF"

            2 -> "#000000"

            3 -> "#FFFFFF"

            4 -> "#000000"

            else -> "#FFFFFF"
        }
    }

    //获取子信息
    private fun getSubInfo(dinnerTableEntity: DinnerTableEntity): String {
        // The field is cleared first so a pill never uses data from a previously drawn table.
        // Status 1 returns an empty string, which means no sub line.
        orderFoodTimeRemain = null
        if (dinnerTableEntity.status == 1) return ""

        val key = adapter.tableShapeSubInfoMethod
        val subInfo = when (key) {
            // This shows the remaining-time text from the shop's config when there is one.
            // Otherwise it shows the time elapsed from startTableTime to now.
            TableShapeSubInfoMethod.OPEN_TABLE_TIME -> {
                val ayceConfig = GlobalDataManger.getShopInfoManger().ayceConfig
                orderFoodTimeRemain = ExtMerchantAyceConfig.orderFoodTimeRemain(ayceConfig, dinnerTableEntity)
                orderFoodTimeRemain?.txtRemain ?: TimeUtils.timeToHourAndMin(
                    dinnerTableEntity.startTableTime,
                    System.currentTimeMillis(),
                    1
                )
            }

            // An empty price gives an empty sub line. Otherwise the money unit string is put
            // before the price.
            TableShapeSubInfoMethod.ORDER_AMOUNT -> {
                if (TextUtils.isEmpty(dinnerTableEntity.price)) {
                    ""
                } else {
                    String.format("%s%s", ResourcesUtils.getString(R.string.money_unit), dinnerTableEntity.price)
                }
            }

            TableShapeSubInfoMethod.SERVER -> {
                dinnerTableEntity.userName
            }

            TableShapeSubInfoMethod.NUMBER_OF_PEOPLE -> {
                // The guest count is followed by " p".
                dinnerTableEntity.tableCustomerNumber.toString() + " p"
            }
        }
        return subInfo
    }

    /**
     * The width of "..." is held back before calling TextUtils.ellipsize. For example, maxWidth 90
     * with "..." measuring 12 leaves 78 for the truncated text.
     */
    private fun ellipseText(str: String, paint: Paint, maxWidth: Float): String {
        val ellipsizeWidth = paint.measureText("...")
        var canWriteWidth = maxWidth - ellipsizeWidth
        return TextUtils.ellipsize(str, TextPaint(paint), canWriteWidth, TextUtils.TruncateAt.END).toString()
    }
}
