/*
 * Draws a selected or unselected badge near the top-right of each table shape while the adapter is
 * in check mode. As it draws, it keeps the shared id list in
 * TableShapeStyleConfig.shapeCheckedList in step with the bean's checked flag. draw filters on
 * checkExecute, a found entity and checkEnable. drawCheckView first syncs the list, then picks an
 * anchor point by shape type. drawShapeCheckView scales the icon for the current activity into a
 * square around that anchor. The list only changes for tables that reach drawCheckView, so it
 * follows the checked flags of drawn, selectable tables.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy.show

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Rect
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.ui.view.tableshapeview2.proxy.BaseProxyShapeDraw
import com.evrivex.order.utils.ActivityManager

/**
 * 桌子选择
 */
class ProxyShapeCheckDraw(val adapter: TableShapeAdapter) : BaseProxyShapeDraw() {
    override fun release() {
    }

    /**
     * Nothing is drawn unless all three hold: check mode is on, the table id resolves to an
     * entity, and the adapter allows that entity to be selected.
     */
    override fun draw(canvas: Canvas, tableShapeBean: TableShapeBean) {
        if (adapter.checkExecute) {
            val dinnerTableEntity = adapter.getDinnerTableEntity(tableShapeBean.tableId)
            dinnerTableEntity?.let {
                //可选状态
                if (adapter.checkEnable(it)) {
                    drawCheckView(canvas, tableShapeBean)
                }
            }
        }
    }

    private fun drawCheckView(canvas: Canvas, tableShapeBean: TableShapeBean) {
        // If the bean is checked, its id is added only when it is absent, so repeated redraws
        // never add duplicates. return@forEach only ends the current lambda call, so the scan runs
        // to the end, but checkTableId still ends up holding the matching id.
        if (tableShapeBean.checked) {
            //保存数据与集合里的数据不同的时候进行更新
            var checkTableId: String? = null
            TableShapeStyleConfig.shapeCheckedList.forEach {
                if (it == tableShapeBean.tableId) {
                    checkTableId = it
                    return@forEach
                }
            }
            if (checkTableId == null) {
                TableShapeStyleConfig.shapeCheckedList.add(tableShapeBean.tableId)
            }
        } else {
            // If the bean is unchecked, one matching id is removed, and nothing happens if the id
            // was never in the list.
            var checkTableId: String? = null
            TableShapeStyleConfig.shapeCheckedList.forEach {
                if (it == tableShapeBean.tableId) {
                    checkTableId = it
                    return@forEach
                }
            }
            checkTableId?.let {
                TableShapeStyleConfig.shapeCheckedList.remove(it)
            }
        }

        //绘制选中等其他信息
        when (tableShapeBean.tableShapeType) {
            // For a rectangle, the badge centre sits 5px left of the right edge and 5px below the
            // top.
            TableShapeTypeEnum.RECTANGLE -> {
                drawShapeCheckView(
                    canvas, tableShapeBean.checked, tableShapeBean.right - 5,
                    tableShapeBean.top + 5
                )
            }

            // For an oval, the offset scales with the radius: width 200 gives radius 100 and
            // offset 29, so the centre is (right - 29, top + 29).
            TableShapeTypeEnum.OVAL -> {
                val width = tableShapeBean.right - tableShapeBean.left
                val radius = width / 2
                val radiusOffset = radius * 0.29f
                drawShapeCheckView(
                    canvas, tableShapeBean.checked, tableShapeBean.right - radiusOffset,
                    tableShapeBean.top + radiusOffset
                )
            }

            // For a diamond, the offset is a quarter of the width minus 6: width 200 gives 50 - 6
            // = 44 from the right and top.
            TableShapeTypeEnum.DIAMOND -> {
                val width = tableShapeBean.right - tableShapeBean.left
                val radius = width / 4
                val radiusOffset = radius - 6f
                drawShapeCheckView(
                    canvas, tableShapeBean.checked, tableShapeBean.right - radiusOffset,
                    tableShapeBean.top + radiusOffset
                )
            }

            else -> {}
        }

    }

    /**
     * The icon fills a square with sides of 2 × 15dp, centred on (positionX, positionY) and
     * truncated to whole pixels. The null source rect scales the whole bitmap into it.
     */
    private fun drawShapeCheckView(canvas: Canvas, isCheck: Boolean, positionX: Float, positionY: Float) {
        val radius = DimensionTools.dp2px(15f)
        val bitmapRect = Rect(
            (positionX - radius).toInt(), (positionY - radius).toInt(),
            (positionX + radius).toInt(), (positionY + radius).toInt()
        )
        if (isCheck) {
            canvas.drawBitmap(
                TableShapeStyleConfig.getIcSelect(curActivity), null, bitmapRect,
                null
            )
        } else {
            canvas.drawBitmap(
                TableShapeStyleConfig.getIcUnSelect(curActivity), null, bitmapRect,
                null
            )
        }
    }

    /**
     * The activity is looked up again on every access, so the icons always come from whichever
     * activity is current at draw time.
     */
    private val curActivity: Activity
        get() = ActivityManager.getInstance().currentActivity()
}
