/*
 * Draws a list of items as a vertical wheel centred on the selected row and turns it when the user
 * drags. onMeasure and onDraw both size rows with itemHeight, so the measured height fits exactly
 * 2 × mHalfVisibleItemCount + 1 rows. During a drag, onTouchEvent adds the movement to mOffsetY
 * and moves mCurrentPosition one row each time the offset passes half a row, without a callback.
 * Lifting the finger zeroes the offset and reports the position, while setCurrentPosition goes
 * through select, which reports only real changes. Setters that change sizes request a layout;
 * those that change only colours or flags just redraw.
 */
package com.evrivex.order.thired.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The selected item sits in the middle row, with
 * halfVisibleItemCount items drawn above and below it; dragging turns the wheel and it settles on
 * the nearest item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelPicker<T> extends View {

    /** Told the selected item and its position whenever the selection changes. */
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    /**
     * Measuring and drawing share this paint, and its size, colour, alpha and alignment change per
     * item, so each use sets what it needs first.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A separate paint for the selection band, so drawing the band never disturbs the text
     * settings on mPaint.
     */
    private final Paint mCurtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the private copy made by setDataList; it is never null.
     */
    private List<T> mDataList = new ArrayList<>();
    private OnWheelChangeListener<T> mOnWheelChangeListener;

    private int mTextColor = Color.BLACK;
    private int mTextSize;
    private boolean mTextGradual = true;
    private int mSelectedItemTextColor = Color.BLACK;
    private int mSelectedItemTextSize;
    /**
     * Fixed text drawn once beside the middle row; null draws nothing and adds no width.
     */
    private String mIndicatorText;
    private int mIndicatorTextColor = Color.BLACK;
    private int mIndicatorTextSize;
    /**
     * When set, this text alone decides the item width, so the width stays the same whatever the
     * data holds.
     */
    private String mItemMaximumWidthText;
    /**
     * Rows shown on each side of the middle row; the default of 2 gives five visible rows.
     */
    private int mHalfVisibleItemCount = 2;
    private int mItemWidthSpace;
    private int mItemHeightSpace;
    private boolean mZoomInSelectedItem = true;
    private boolean mCyclic = true;
    private boolean mShowCurtain = true;
    private int mCurtainColor = Color.WHITE;
    private boolean mShowCurtainBorder = true;
    private int mCurtainBorderColor = Color.LTGRAY;

    /**
     * Index into mDataList of the middle row; it is 0 when the list is empty.
     */
    private int mCurrentPosition;
    /** Drag offset in pixels of the wheel from the current item (positive: dragged down). */
    private float mOffsetY;
    /**
     * Y of the previous touch event, so each move adds only the distance travelled since the last
     * one.
     */
    private float mLastTouchY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in sp and scaled to pixels; at a scaledDensity of 2, for example, normal
        // text is 28 px and the selected item 40 px.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        mTextSize = (int) (14 * density);
        mSelectedItemTextSize = (int) (20 * density);
        mIndicatorTextSize = mTextSize;
        mItemWidthSpace = (int) (32 * density);
        mItemHeightSpace = (int) (16 * density);
        // Items are drawn centred on x; onDraw restores this alignment after drawing the indicator
        // left-aligned.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<T> dataList) {
        // Copying means later changes to the caller's list can't alter the wheel; null becomes an
        // empty list.
        mDataList = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
        // A position past the new end falls back to 0 without telling the listener, because select
        // is bypassed.
        if (mCurrentPosition >= mDataList.size()) {
            mCurrentPosition = 0;
        }
        // New items can change the measured width, so a layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        mOnWheelChangeListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Selects position (out of range is ignored) and tells the listener when it changed. The wheel
     * turns straight to it; smoothScroll is taken as a wish only.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        // On an empty list every position is out of range, so nothing happens.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        // Drops any half-finished drag so the chosen item sits exactly in the middle.
        mOffsetY = 0;
        select(position);
        invalidate();
    }

    private void select(int position) {
        // Selecting the current position again reports nothing.
        if (position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
        }
    }

    private int itemHeight() {
        // Rows are sized for the larger of the two text sizes, so the zoomed selected item fits
        // and rows don't shift when it grows; this leaves mPaint at that size.
        mPaint.setTextSize(Math.max(mTextSize, mSelectedItemTextSize));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Row height is the font's full top-to-bottom extent plus mItemHeightSpace.
        return (int) (fm.bottom - fm.top) + mItemHeightSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(Math.max(mTextSize, mSelectedItemTextSize));
        // Width comes from the widest item at the larger text size; items "1" and "12", for
        // example, give the width of "12".
        float textWidth = 0;
        if (mItemMaximumWidthText != null) {
            textWidth = mPaint.measureText(mItemMaximumWidthText);
        } else {
            for (T item : mDataList) {
                textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
            }
        }
        if (mIndicatorText != null) {
            // The indicator is counted on both sides, so the items, drawn centred, still leave
            // room for the indicator drawn to the right of centre.
            textWidth += 2 * mPaint.measureText(mIndicatorText);
        }
        int width = (int) textWidth + mItemWidthSpace + getPaddingLeft() + getPaddingRight();
        // For example, a row height of 60 and the default half count of 2 give 5 × 60 = 300 px
        // plus padding.
        int height = itemHeight() * (2 * mHalfVisibleItemCount + 1) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most spec from the parent override these sizes.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Top edge of the middle row, where the curtain band and its border lines go.
        float top = centerY - itemHeight / 2f;
        if (mShowCurtain) {
            mCurtainPaint.setStyle(Paint.Style.FILL);
            mCurtainPaint.setColor(mCurtainColor);
            // The band is drawn before the text so the items show on top of it.
            canvas.drawRect(0, top, getWidth(), top + itemHeight, mCurtainPaint);
        }
        if (mShowCurtainBorder) {
            mCurtainPaint.setColor(mCurtainBorderColor);
            canvas.drawLine(0, top, getWidth(), top, mCurtainPaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mCurtainPaint);
        }
        int size = mDataList.size();
        // With no items, only the band and its border are drawn.
        if (size == 0) {
            return;
        }
        // One extra row beyond each visible side is drawn, so a row partly dragged into view
        // appears too.
        for (int i = -mHalfVisibleItemCount - 1; i <= mHalfVisibleItemCount + 1; i++) {
            int position = mCurrentPosition + i;
            if (mCyclic) {
                // Wraps both ways; with 12 items, for example, position -1 becomes 11 and 13
                // becomes 1.
                position = ((position % size) + size) % size;
            } else if (position < 0 || position >= size) {
                continue;
            }
            // y is the row's centre, shifted by the live drag offset.
            float y = centerY + i * itemHeight + mOffsetY;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Distance is measured in rows from the middle; under half a row counts as selected,
            // so the highlight passes to the next row halfway through a drag.
            boolean selected = distance < 0.5f;
            mPaint.setColor(selected ? mSelectedItemTextColor : mTextColor);
            mPaint.setTextSize(selected && mZoomInSelectedItem ? mSelectedItemTextSize : mTextSize);
            if (mTextGradual) {
                // Items fade with distance; with a half count of 2, distance 1 gives alpha 170,
                // and distance 3 or more is held at 51 (255 × 0.2).
                mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (mHalfVisibleItemCount + 1))));
            }
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the text's vertical middle on y.
            canvas.drawText(String.valueOf(mDataList.get(position)), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        if (mIndicatorText != null) {
            mPaint.setAlpha(255);
            mPaint.setColor(mIndicatorTextColor);
            mPaint.setTextSize(mIndicatorTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // The indicator starts half of mItemWidthSpace right of centre and is vertically
            // centred on the middle row.
            canvas.drawText(mIndicatorText, centerX + mItemWidthSpace / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
            // Restores the centre alignment that item drawing relies on.
            mPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a disabled or empty wheel lets the touch go to other views.
        if (!isEnabled() || mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture mid-drag; this is
                    // undone on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastTouchY = event.getY();
                // Returning true on down is what makes this view receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffsetY += event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                int itemHeight = itemHeight();
                // Each whole item dragged past the middle turns the wheel by one.
                while (Math.abs(mOffsetY) >= itemHeight / 2f) {
                    // Dragging down (positive offset) brings earlier items to the middle. With a
                    // row height of 60, an offset of 35 passes 30, so the step is -1, the offset
                    // becomes -25 and the position drops by one; fast moves loop over several
                    // rows.
                    int step = mOffsetY > 0 ? -1 : 1;
                    int next = mCurrentPosition + step;
                    // At either end of a non-cyclic list the drag offset is dropped and the wheel
                    // stops there.
                    if (!mCyclic && (next < 0 || next >= mDataList.size())) {
                        mOffsetY = 0;
                        break;
                    }
                    mOffsetY += step * itemHeight;
                    // Adding the size before % wraps -1 to size - 1 on a cyclic wheel; the
                    // listener is not called here.
                    mCurrentPosition = (next + mDataList.size()) % mDataList.size();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Snaps to the row that currently sits in the middle.
                mOffsetY = 0;
                // The position moved silently while dragging; report the settled one.
                if (mOnWheelChangeListener != null) {
                    // This is reported even when the drag ends on the position it started from.
                    mOnWheelChangeListener.onWheelSelected(mDataList.get(mCurrentPosition), mCurrentPosition);
                }
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer going down, fall through to View's
                // handling.
                return super.onTouchEvent(event);
        }
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        // Text size changes both row height and width, so a new layout is requested.
        requestLayout();
    }

    public boolean isTextGradual() {
        return mTextGradual;
    }

    public void setTextGradual(boolean textGradual) {
        mTextGradual = textGradual;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        mSelectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public int getSelectedItemTextSize() {
        return mSelectedItemTextSize;
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mSelectedItemTextSize = selectedItemTextSize;
        requestLayout();
    }

    public void setIndicatorText(String indicatorText) {
        mIndicatorText = indicatorText;
        requestLayout();
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        mIndicatorTextColor = indicatorTextColor;
        invalidate();
    }

    public void setIndicatorTextSize(int indicatorTextSize) {
        mIndicatorTextSize = indicatorTextSize;
        requestLayout();
    }

    public String getItemMaximumWidthText() {
        return mItemMaximumWidthText;
    }

    /**
     * Null goes back to measuring each item.
     */
    public void setItemMaximumWidthText(String itemMaximumWidthText) {
        mItemMaximumWidthText = itemMaximumWidthText;
        requestLayout();
    }

    public int getHalfVisibleItemCount() {
        return mHalfVisibleItemCount;
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mHalfVisibleItemCount = halfVisibleItemCount;
        // Changes the measured height; 3, for example, gives seven rows.
        requestLayout();
    }

    public int getItemWidthSpace() {
        return mItemWidthSpace;
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mItemWidthSpace = itemWidthSpace;
        requestLayout();
    }

    public int getItemHeightSpace() {
        return mItemHeightSpace;
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mItemHeightSpace = itemHeightSpace;
        requestLayout();
    }

    public boolean isZoomInSelectedItem() {
        return mZoomInSelectedItem;
    }

    /**
     * Only the drawn size changes; row height already fits the larger size.
     */
    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        mZoomInSelectedItem = zoomInSelectedItem;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        // Affects drawing and the drag limits only; the current position is not re-wrapped.
        invalidate();
    }

    public boolean isShowCurtain() {
        return mShowCurtain;
    }

    public void setShowCurtain(boolean showCurtain) {
        mShowCurtain = showCurtain;
        invalidate();
    }

    public int getCurtainColor() {
        return mCurtainColor;
    }

    public void setCurtainColor(int curtainColor) {
        mCurtainColor = curtainColor;
        invalidate();
    }

    public boolean isShowCurtainBorder() {
        return mShowCurtainBorder;
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        mShowCurtainBorder = showCurtainBorder;
        invalidate();
    }

    public int getCurtainBorderColor() {
        return mCurtainBorderColor;
    }

    public void setCurtainBorderColor(int curtainBorderColor) {
        mCurtainBorderColor = curtainBorderColor;
        invalidate();
    }
}
