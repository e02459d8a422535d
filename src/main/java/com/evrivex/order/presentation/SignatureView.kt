/*
 * Records touch strokes into a single Path and draws them in black with round caps and joins.
 * Touch down starts a new subpath, move extends it, and up ends it and tells the block that
 * content exists. clear empties the path and reports false. getSignatureBitmap redraws the same
 * path over white at the view's current size.
 */
package com.evrivex.order.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Signature pad: the finger draws strokes; the signature can be cleared or taken as a bitmap on
 * white. The signature block hears true when a stroke ends and false when the pad is cleared.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // Scaled by screen density so the line keeps the same physical thickness; at density 2 it
        // is 6 pixels wide.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var signatureBlock: ((hasContent: Boolean) -> Unit)? = null

    /**
     * Reads the path's own emptiness, so it turns true again once clear resets the path.
     */
    val isSignatureEmpty: Boolean
        get() = path.isEmpty

    fun setSignatureBlock(block: ((hasContent: Boolean) -> Unit)?) {
        signatureBlock = block
    }

    fun clear() {
        path.reset()
        invalidate()
        signatureBlock?.invoke(false)
    }

    fun getSignatureBitmap(): Bitmap {
        // Both sizes are at least 1 because createBitmap throws on zero, which a view not yet laid
        // out reports.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture in the middle of a stroke.
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                signatureBlock?.invoke(true)
            }
            else -> return false
        }
        // Redraws after each handled event so the stroke follows the finger; other actions return
        // false and draw nothing.
        invalidate()
        return true
    }
}
