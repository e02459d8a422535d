/*
 * Validates and clamps the x, y, width and height typed in for a table shape, using fixed minimums
 * and the canvas size from TableShapeStyleConfig. The getInputMin* methods turn raw text into an
 * integer: positions are floored at 10 and sizes at 80. The getInputMax* methods then cap that
 * value, and width and height are limited by the space left after the shape's position. The max
 * methods never raise a value, so a value is within both bounds only after the floor is applied
 * and then the cap.
 */
package com.evrivex.order.tablemanager.dialog

import android.text.TextUtils
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum

/**
 * Table shape edit page draw area: checks whether the form data (x, y, width, height) is legal
 * and clamps it to the canvas bounds.
 */
object ShapeXYWHCompute {

    private const val minX = 10
    private const val minY = 10

    private const val minW = 80
    private const val minH = 80

    /**
     * Leaves room for a minimum-size shape: with a canvas 1000 wide, maxX = 1000 - 80 - 10 = 910.
     */
    private val maxX = TableShapeStyleConfig.canvasMaxW - minW - minX
    private val maxY = TableShapeStyleConfig.canvasMaxH - minH - minY

    private val canvasMaxW = TableShapeStyleConfig.canvasMaxW
    private val canvasMaxH = TableShapeStyleConfig.canvasMaxH

    /**
     * Null or empty input uses defInputXY. Unparsable text in either branch becomes minX, and
     * anything below 10 is raised to 10, so "-5" gives 10, "abc" gives 10 and "42" gives 42.
     */
    fun getInputMinXorY(inputXY: String?, defInputXY: String = minX.toString()): Int {
        val inputXYToInt =
            if (TextUtils.isEmpty(inputXY)) {
                defInputXY.toIntOrNull() ?: minX
            } else {
                inputXY?.toIntOrNull() ?: minX
            }
        if (inputXYToInt < minX) {
            return minX
        }
        return inputXYToInt
    }

    /**
     * Unparsable text falls back to 10, which the floor then lifts to minW, so the result is at
     * least 80: "" gives 80, "50" gives 80 and "120" gives 120.
     */
    fun getInputMinWorH(inputWH: String?, defInputWH: String = minW.toString()): Int {
        val inputWorHToInt =
            if (TextUtils.isEmpty(inputWH)) {
                defInputWH.toIntOrNull() ?: minX
            } else {
                inputWH?.toIntOrNull() ?: minX
            }
        if (inputWorHToInt < minW) {
            return minW
        }
        return inputWorHToInt
    }

    fun getInputMaxX(x: Int = minX): Int {
        if (x > maxX) return maxX
        return x
    }

    fun getInputMaxY(y: Int = minY): Int {
        if (y > maxY) return maxY
        return y
    }

    fun getInputMaxW(shapeType: TableShapeTypeEnum?, x: Int = minX, y: Int = minY, w: Int = minW): Int {
        val maxWidth = getMaxW(shapeType, x, y)
        if (w > maxWidth) return maxWidth
        return w
    }

    fun getInputMaxH(shapeType: TableShapeTypeEnum?, x: Int = minX, y: Int = minY, h: Int = minH): Int {
        val maxHeight = getMaxH(shapeType, x, y)
        if (h > maxHeight) return maxHeight
        return h
    }

    /**
     * For OVAL and DIAMOND, the width is also capped by the height left below y. On a 1000x600
     * canvas with x=100 and y=200, another type gets 900 but an oval gets 400. A null shapeType
     * takes the uncapped path.
     */
    fun getMaxW(shapeType: TableShapeTypeEnum?, x: Int = minX, y: Int = minY): Int {
        var maxPointUsableSpace = canvasMaxW - x

        if (shapeType == TableShapeTypeEnum.OVAL || shapeType == TableShapeTypeEnum.DIAMOND) {
            val maxHPointUsableSpace = canvasMaxH - y
            if (maxPointUsableSpace > maxHPointUsableSpace) {
                maxPointUsableSpace = maxHPointUsableSpace
            }
        }

        return maxPointUsableSpace
    }

    fun getMaxH(shapeType: TableShapeTypeEnum?, x: Int = minX, y: Int = minY): Int {
        var maxPointUsableSpace = canvasMaxH - y

        if (shapeType == TableShapeTypeEnum.OVAL || shapeType == TableShapeTypeEnum.DIAMOND) {
            val  maxWPointUsableSpace = canvasMaxW - x
            if (maxPointUsableSpace > maxWPointUsableSpace) {
                maxPointUsableSpace = maxWPointUsableSpace
            }
        }

        return maxPointUsableSpace
    }

    /**
     * Returns true only when x + w is past the canvas width; an edge that exactly touches the
     * canvas width is allowed.
     */
    fun isExceedCanvasMaxW(x: Int = minX, w: Int = minW): Boolean {
        val maxWidth = x + w
        if (maxWidth > canvasMaxW) return true
        return false
    }

    fun isExceedCanvasMaxH(y: Int = minY, h: Int = minH): Boolean {
        val maxHeight = y + h
        if (maxHeight > canvasMaxH) return true
        return false
    }
}
