/*
 * Shared singleton of drawing constants and resource helpers for the table shape canvas. Dimension
 * values are read once through ResourcesUtils when the object initialises, and the two scale rates
 * are derived lazily from the canvas maxima. The bitmap getters decode a fresh Bitmap on each
 * call, and getIconOrderNumTable renders an inflated layout onto a given canvas. The food-time
 * icon is cached behind a weak reference, and its size pair is refreshed only when
 * getIconOrderFoodTimeRemain reloads it.
 */
package com.evrivex.order.ui.view.tableshapeview2.configs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object TableShapeStyleConfig {
    //画笔粗细
    @JvmStatic
    val lineSize = 6f
    //可被拖拽到的点的范围大小
    @JvmStatic
    val canDragClickSize = 20f
    val step = 20f
    //允许的最小间距
    val minGap = 10f
    @JvmStatic
    val textSize = ResourcesUtils.getDimen(R.dimen.front_24sp).toFloat()
    @JvmStatic
    val textSubSize = ResourcesUtils.getDimen(R.dimen.front_20sp).toFloat()
    @JvmStatic
    val canvasMaxW = ResourcesUtils.getDimen(R.dimen.front_shape_width)
    @JvmStatic
    val canvasMaxH = ResourcesUtils.getDimen(R.dimen.front_shape_height)
    @JvmStatic
    val bgOrderFoodTimeHorizontalPadding = ResourcesUtils.getDimen(R.dimen.front_13px)
    @JvmStatic
    val bgOrderFoodTimeVerticalPadding = ResourcesUtils.getDimen(R.dimen.front_7px)
    @JvmStatic
    val marginOrderFoodTime = ResourcesUtils.getDimen(R.dimen.front_6px)

    @JvmStatic
    val widthScaleRate: Float by lazy {
        (canvasMaxW / 1342.0).toFloat()
    }

    @JvmStatic
    val heightScaleRate: Float by lazy {
        (canvasMaxH / 899.0).toFloat()
    }

    var shapeCheckedList = mutableListOf<String>()

    /**
     * Decodes a new Bitmap on every call with nothing cached, so each caller owns the result it
     * receives.
     */
    @JvmStatic
    fun getIcUnSelect(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_uncheck)
    }

    @JvmStatic
    fun getIcSelect(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_check)
    }

    @JvmStatic
    fun getIcOrderPrintTag(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_table_shape_print_tag)
    }

    @JvmStatic
    fun getIcNewOrderTag(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_table_new_order_tag)
    }

    @JvmStatic
    fun getOrderSplitTag(context: Context): Bitmap {
        return BitmapFactory.decodeResource(
            context.resources, R.drawable.ic_table_shape_order_split_tag
        )
    }

    @JvmStatic
    fun getIcOrderSplitPrintOrderTag(context: Context): Bitmap {
        return BitmapFactory.decodeResource(
            context.resources, R.drawable.ic_table_shape_order_split_print_tag
        )
    }

    @JvmStatic
    fun getIconOrderNumTable(context: Context, tagCanvas: Canvas, positionX: Float, positionY: Float) {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's layout params are not applied. The text is set
        // before measuring because it determines the size.
        val inflate = layoutInflater.inflate(R.layout.layout_order_num_tag, null)
        inflate.findViewById<TextView>(R.id.tv_num).text = "88888"
        // UNSPECIFIED lets the view take its natural size, which layout then fixes at origin 0,0
        // before it is drawn into its own ARGB bitmap.
        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val viewWidth = inflate.measuredWidth
        val viewHeight = inflate.measuredHeight
        inflate.layout(0, 0, viewWidth, viewHeight)
        val viewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val viewCanvas = Canvas(viewBitmap)
        inflate.draw(viewCanvas)
        val widthAddWidth = (viewWidth / 2).toFloat()
        val widthAddHeight = (viewHeight / 2).toFloat()
        val widthSubWidth = (viewWidth / 2).toFloat()
        val widthSubHeight = (viewHeight / 2).toFloat()
        // The bitmap is centred on positionX, positionY and scaled by the width and height rates.
        // A width of 100 at rate 0.5 spans positionX-25 to positionX+25.
        val finalL: Float = (positionX - widthScaleRate * widthSubWidth)
        val finalT: Float = (positionY - heightScaleRate * widthSubHeight)
        val finalR: Float = (positionX + widthScaleRate * widthAddWidth)
        val finalB: Float = (positionY + heightScaleRate * widthAddHeight)
        // A null source rect draws the whole bitmap, and the Rect edges truncate the float bounds
        // toward zero.
        tagCanvas.drawBitmap(viewBitmap, null,
            Rect(finalL.toInt(), finalT.toInt(), finalR.toInt(), finalB.toInt()), null)
    }

    /**
     * Volatile makes each write visible across threads, but the reference, width and height are
     * written one after another rather than as one unit.
     */
    @Volatile
    private var cachedIconOrderFoodTimeRemainRef: WeakReference<Drawable>? = null

    @Volatile
    private var cachedIconOrderFoodTimeRemainWidth: Float = 0f

    @Volatile
    private var cachedIconOrderFoodTimeRemainHeight: Float = 0f

    fun getIconOrderFoodTimeRemain(): Drawable? {
        // A cleared or never-set reference reloads the drawable and refreshes the cached size,
        // while a live one is returned unchanged.
        var drawable = cachedIconOrderFoodTimeRemainRef?.get()
        if (drawable == null) {
            drawable = ResourcesUtils.getDrawable(R.drawable.time_remained_normal)
            if (drawable != null) {
                cachedIconOrderFoodTimeRemainRef = WeakReference(drawable)
                cachedIconOrderFoodTimeRemainWidth = drawable.intrinsicWidth.toFloat()
                cachedIconOrderFoodTimeRemainHeight = drawable.intrinsicHeight.toFloat()
            } else {
                // If loading fails, the cache is reset so the size reads as 0 by 0.
                cachedIconOrderFoodTimeRemainRef = null
                cachedIconOrderFoodTimeRemainWidth = 0f
                cachedIconOrderFoodTimeRemainHeight = 0f
            }
        }
        return drawable
    }

    fun getIconOrderFoodTimeRemainSize(): Pair<Float, Float> {
        // Returns the last cached width to height, which stays 0 to 0 until
        // getIconOrderFoodTimeRemain has loaded the icon once.
        return cachedIconOrderFoodTimeRemainWidth to cachedIconOrderFoodTimeRemainHeight
    }
}
