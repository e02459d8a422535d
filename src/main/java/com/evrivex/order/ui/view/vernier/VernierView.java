/*
 * Draws a translucent white pointer: a rectangle as tall as the set vernier height, with a
 * triangular tip that reaches the left edge at mid-height. Callers size it with setVernierHeight,
 * place it with moveVernier and switch a pressed look with setStart. onMeasure sizes the view to
 * the shape, using half the width it is given.
 */
package com.evrivex.order.ui.view.vernier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evrivex.order.R;

@SuppressWarnings("unused")
public class VernierView extends View {

    private final Path vernierPath = new Path();
    /**
     * Room, taken from a dimension resource, between the view's left edge and the rectangle; the
     * pointer tip fills it.
     */
    private final float mVernierWidthOffset;
    private float mSideWidth = 60;
    private float mVernierHeight;
    private final RectF vernierRectF = new RectF();
    private Paint vernierPaint;
    boolean isStart;
    public VernierView(Context context) {
        this(context, null);
    }

    public VernierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VernierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVernierWidthOffset = getResources().getDimensionPixelOffset(R.dimen.front_16px);
        initPaint();
    }

    private void initPaint() {
        vernierPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        vernierPaint.setColor(Color.WHITE);
        vernierPaint.setDither(true);
        vernierPaint.setStrokeWidth(0);
        vernierPaint.setAlpha(90);
        vernierPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * setX and setY work through the view's translation, so the pointer moves without a new
     * layout.
     */
    public void moveVernier(float x, float y) {
        setX(x);
        setY(y);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The rect is rebuilt here because it depends on mVernierHeight, which setVernierHeight
        // changes before requesting layout; a 120-px spec gives a 60-px rectangle that starts at
        // the offset.
        mSideWidth = width / 2;
        vernierRectF.set(mVernierWidthOffset, 0, mVernierWidthOffset + mSideWidth, mVernierHeight);
        width = (int) ((getPaddingLeft() + getPaddingRight() + mVernierWidthOffset + mSideWidth));
        int height = (int) ((getPaddingTop() + getPaddingBottom() + vernierRectF.height() + 0));
        // resolveSizeAndState returns the spec size for EXACTLY specs and the smaller value for
        // AT_MOST, so the view can be wider than the shape it draws.
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        vernierPath.reset();
        vernierPath.moveTo(vernierRectF.left, vernierRectF.top);
        vernierPath.lineTo(vernierRectF.right, vernierRectF.top);
        vernierPath.lineTo(vernierRectF.right, vernierRectF.bottom);
        vernierPath.lineTo(vernierRectF.left, vernierRectF.bottom);

        // From the rectangle's bottom-left corner the path goes to x = 0 at mid-height and back to
        // the top-left, which forms the left-pointing tip.
        vernierPath.lineTo(0, (vernierRectF.top + vernierRectF.bottom) / 2);
        vernierPath.lineTo(vernierRectF.left, vernierRectF.top);
        canvas.drawPath(vernierPath, vernierPaint);
    }

    public float getVernierHeight() {
        return mVernierHeight;
    }

    public void setVernierHeight(float mVernierHeight) {
        this.mVernierHeight = mVernierHeight;
        requestLayout();
    }

    /**
     * Full drawn width: the room for the tip plus the rectangle.
     */
    public float getmVernierWidth() {
        return mVernierWidthOffset + mSideWidth;
    }

    /**
     * 按下时放大并加深，松开时还原
     */
    public void setStart(boolean start) {
        // Repeated calls with the same state return early, so scale and alpha (out of 255) change
        // only on a real switch.
        if(isStart == start){
            return;
        }
        isStart = start;
        if(!start){
            setScaleX(1f);
            setScaleY(1f);
            vernierPaint.setAlpha(90);
        }else {
            setScaleX(1.1f);
            setScaleY(1.1f);
            vernierPaint.setAlpha(200);
        }
        invalidate();
    }


}
