/*
 * Draws a two-column vertical index. The left column stacks coloured tabs whose heights follow
 * each tab's item count, each with a rotated, shortened title. The right column splits the full
 * height into equal index rows. setTab and setIndexItems turn a given height into the boundary
 * lists tabBg and indexBg, and onDraw paints from those lists. onTouchEvent and setCurrentY map a
 * y position back to a row and tab through the same lists and report to OnSelectIndexItemListener;
 * nothing is drawn until setTab has been given a nonzero total.
 */
package com.evrivex.order.ui.view.vernier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrivex.order.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class SideBar extends View {

    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 0;

    private static final String[] DEFAULT_INDEX_ITEMS = new String[]{};

    private final int mTextColor;
    private float mTextSize;
    private final int mTabTextColor;
    private final float mTabTextSize;
    private final int mBackgroundColor;
    private final RectF bgRectF = new RectF();
    private final RectF tabBgRectF = new RectF();
    /**
     * gap is the pixel space left under each tab and row rectangle, so neighbours stay apart;
     * offset is the left inset of tabs that are not selected.
     */
    private final float gap = 1;
    private final float offset = 2;
    private final Paint mPaint;
    private final Paint bgPaint;
    private final Paint tabPaint;
    private final Paint tabBgPaint;
    private final RectF mStartTouchingArea = new RectF();
    private final RectF mTabArea = new RectF();
    /**
     * Both are set in onMeasure: mBarHeight is the full view height, and mBarWidth is half the
     * view width, the width of the index column on the right; the tab column gets the rest.
     */
    private float mBarHeight;
    private float mBarWidth = 60;
    private final int mSideBarPosition;
    private final Paint.Align mTextAlignment;
    private OnSelectIndexItemListener onSelectIndexItemListener;
    private boolean isShowItem = true;
    /**
     * 索引列表
     */
    private final List<Float> indexBg = new ArrayList<>();
    /**
     * Tab background palette, picked by tab position modulo its size, so the seventh tab reuses
     * the first colour.
     */
    int[] colos = new int[]{Color.parseColor("#FF635D"), Color.parseColor("#FFAB48"),
            Color.parseColor("#F5CE4A"), Color.parseColor("#83E263"), Color.parseColor("#4FBDFA"), Color.parseColor("#D68FE7")};
    /**
     * Tabs from setTab; tabBg holds one more entry than there are tabs, starting at 1, each entry
     * the top of a tab and the last the end of the stack as setTab computed it.
     */
    List<VernierTabItem> tabSparse;
    List<Float> tabBg = new ArrayList<>();
    /**
     * Total item count passed to setTab; it divides each tab's count, and while it is 0, onDraw
     * draws nothing.
     */
    int index;
    private String[] mIndexItems;
    private int mCurrentIndex = 0;
    private int mCurrentTab = 0;
    private float mCurrentY = -1;
    /**
     * True from an ACTION_DOWN inside the view until the next UP or CANCEL; MOVE events are
     * reported only while it is set.
     */
    private boolean mStartTouching = false;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTextColor = Color.parseColor("#B2BBDE");
        mTextSize = getResources().getDimensionPixelSize(R.dimen.front_18sp);

        mTabTextColor = Color.WHITE;
        mTabTextSize = getResources().getDimensionPixelSize(R.dimen.front_24sp);

        mBackgroundColor = Color.parseColor("#4D546F");

        mSideBarPosition = POSITION_RIGHT; //侧边栏位置
        mTextAlignment = Paint.Align.CENTER; //文本位置


        mIndexItems = DEFAULT_INDEX_ITEMS;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(mTextAlignment);


        bgPaint = new Paint();
        bgPaint.setColor(mBackgroundColor);
        bgPaint.setAlpha(255);


        tabPaint = new Paint();
        tabPaint.setColor(mTabTextColor);
        tabPaint.setTextSize(mTabTextSize);
        tabPaint.setTextAlign(mTextAlignment);
        tabPaint.setAntiAlias(true);

        tabBgPaint = new Paint();
        tabBgPaint.setAntiAlias(true);
        tabBgPaint.setAlpha(255);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mBarHeight = height;
        // Integer division: a 121-px width gives a 60-px index column and leaves 61 px for the tab
        // column.
        mBarWidth = width / 2;
        int paddingRight = getPaddingRight();
        // The whole view accepts a touch-down; the part left of the index column is also the tab
        // area.
        mStartTouchingArea.set(0, 0, width, mBarHeight);

        mTabArea.set(0, 0, width - mBarWidth, mBarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // index stays 0 until setTab runs, which also keeps tabSparse from being read while it is
        // still null.
        if (index == 0) {
            return;
        }
        for (int i = 0; i < tabSparse.size(); i++) {
            tabBgPaint.setColor(colos[i % colos.length]);
            // Each tab spans from its own boundary to the next one minus gap; the last tab is
            // stretched to the bottom of the view instead of to its computed boundary.
            if (i == tabSparse.size() - 1) {
                tabBgRectF.set(offset, tabBg.get(i), getWidth() - mBarWidth, mBarHeight - gap);
            } else {
                tabBgRectF.set(offset, tabBg.get(i), getWidth() - mBarWidth, tabBg.get(i + 1) - gap);
            }
            // The selected tab drops its left inset and starts at x = 0, so it sticks out by
            // offset pixels.
            if (mCurrentTab == i) {
                tabBgRectF.set(tabBgRectF.left - offset, tabBgRectF.top, tabBgRectF.right, tabBgRectF.bottom);
            }
            canvas.drawRoundRect(tabBgRectF, 10, 10, tabBgPaint);
            // Repainting the rightmost 10 px as a plain rect squares off the right corners so the
            // tab meets the index column flush; top and bottom are kept, so the height and centerY
            // used below are unchanged.
            tabBgRectF.set(tabBgRectF.right - 10, tabBgRectF.top, tabBgRectF.right, tabBgRectF.bottom);
            canvas.drawRect(tabBgRectF, tabBgPaint);

            String title = tabSparse.get(i).title;
            Paint.FontMetrics fontMetrics = tabPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
            // The title runs vertically after rotation, so the characters that fit are the tab
            // height divided by one line height; a 100-px tab with a 25-px line keeps 4
            // characters.
            int size = (int) (tabBgRectF.height() / fontTotalHeight);
            title = title.substring(0, Math.min(size, title.length()));
            canvas.save();
            // Rotating 90 degrees around the tab centre makes the text read top to bottom; the
            // selected tab's pivot and text move 1 px left.
            canvas.rotate(90, mBarWidth / 2 - (mCurrentTab == i ? 1 : 0), tabBgRectF.centerY());
            // This local offset centres the glyphs across the column by half a line height; it
            // hides the offset field only for the rest of this pass.
            float offset = (tabPaint.descent() - tabPaint.ascent()) / 2;
            canvas.drawText(title, mBarWidth / 2 - (mCurrentTab == i ? 1 : 0), tabBgRectF.centerY() + offset, tabPaint);
            canvas.restore();
        }
        //遍历侧边栏的每个字母
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexItems.length; i++) {
            // With centre-aligned text, posX is the middle of the index column less the right
            // padding.
            float posX = getWidth() - getPaddingRight() - mBarWidth / 2;
            float posX2 = getWidth() - mBarWidth;

            // Reads indexBg at i + 1, so indexBg must hold one more entry than mIndexItems, which
            // setIndexItems ensures.
            bgRectF.set(posX2, indexBg.get(i), posX2 + mBarWidth, indexBg.get(i + 1) - gap);
            canvas.drawRect(bgRectF, bgPaint);
            // Baseline that centres the text in the row: with a 100-px row, ascent -20 and descent
            // 5, it is 50 - 12.5 + 20 = 57.5 px below the row top.
            float baseline = bgRectF.height() / 2 - (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.ascent;
            float top = indexBg.get(i);
            if (isShowItem) {
                canvas.drawText(mIndexItems[i], posX, top + baseline, mPaint);
            }

        }




    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no index items there is nothing to map a touch to, so the event goes to the default
        // View handling.
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        final float y = event.getY();
        final float x = event.getX();
        // Row and tab are computed before the action switch, so every event, UP included, reports
        // the position under the finger.
        mCurrentIndex = getSelectedIndex(y);
        mCurrentTab = getSelectedTab(y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mStartTouchingArea.contains(x, y)) {
                    // A touch in the tab column reports the tab and that tab's top y, then also
                    // goes on to the row report below.
                    if (mTabArea.contains(x, y)) {
                        if (onSelectIndexItemListener != null) {
                            onSelectIndexItemListener.onSelectTabItem(mCurrentTab, x, tabBg.get(getSelectedTab(y)));
                        }
                    }
                    if (onSelectIndexItemListener != null) {
                        onSelectIndexItemListener.onSelectIndexItem(mCurrentIndex, x, y, MotionEvent.ACTION_DOWN);
                    }
                    mStartTouching = true;
                    invalidate();
                } else {
                    // Returning false for a down outside the view refuses the gesture, so its MOVE
                    // and UP events are not delivered here.
                    mCurrentIndex = -1;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStartTouchingArea.contains(x, y) && mStartTouching) {
                    if (onSelectIndexItemListener != null) {
                        onSelectIndexItemListener.onScrollIndexItem(mCurrentIndex, x, y);
                        invalidate();
                    }
                }
                break;
            // UP and CANCEL are both reported with ACTION_CANCEL and end the drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onSelectIndexItemListener != null) {
                    onSelectIndexItemListener.onSelectIndexItem(mCurrentIndex, x, y, MotionEvent.ACTION_CANCEL);
                    invalidate();
                }
                mStartTouching = false;
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Lets outside code move the selection and redraws so the selected tab's look follows.
     */
    public void setCurrentY(float y) {
        mCurrentY = y;
        mCurrentIndex = getSelectedIndex(mCurrentY);
        mCurrentTab = getSelectedTab(mCurrentY);
        invalidate();

    }

    /**
     * Returns one less than the first boundary at or below eventY: with tabBg 1, 61.6, 152, 302, a
     * y of 100 gives 1, while a y past the last boundary or an empty tabBg gives 0.
     */
    private int getSelectedTab(float eventY) {
        int tab = 1;
        for (int i = 1; i < tabBg.size(); i++) {
            if (eventY <= tabBg.get(i)) {
                tab = i;
                break;
            }
        }
        return tab - 1;
    }

    /**
     * Returns the index of the index item that corresponds to the given y-position.
     *
     * @param y The y-position.
     * @return The corresponding index of the index item.
     */
    public int getSelectedIndex(float y) {
        // Side effect: also records y as mCurrentY.
        mCurrentY = y;
        int value = 0;
        if (y <= value) {
            return 0;
        }
        // Returns the position of the first boundary greater than y: with indexBg 1, 101, 201,
        // 301, a y of 50 gives 1 and a y of 150 gives 2, while a y past 301 gives 0.
        for (int i = 1; i < indexBg.size(); i++) {
            if (y < indexBg.get(i)) {
                value = i;
                break;
            }
        }
        return value;
    }

    /**
     * Each tab gets its count's share of the height left after one pixel per tab, plus that pixel
     * back: height 301, counts 2, 3, 5 and index 10 give tabHeight 298 and boundaries 1, 61.6,
     * 152, 302. No redraw is requested here.
     */
    public void setTab(int height, List<VernierTabItem> tab, int index) {
        tabBg.clear();
        tabBg.add(1f);
        float tabHeight = height - tab.size() * 1f;
        for (int i = 1; i <= tab.size(); i++) {
            tabBg.add(tab.get(i - 1).num * tabHeight / index + tabBg.get(i - 1) + 1f);
        }
        this.index = index;
        tabSparse = tab;
    }

    /**
     * Sets the String array for the SideBar items to display.
     *
     * @param indexItems The String array for the SideBar items to display.
     */
    public void setIndexItems(int height, String... indexItems) {
        indexBg.clear();
        mCurrentY = 0;
        mCurrentIndex = 0;
        // Copies the array, so later changes by the caller to their own array do not alter the
        // drawn items.
        mIndexItems = Arrays.copyOf(indexItems, indexItems.length);
        // The pixel per row taken off and added back makes itemHeight equal to height / n: 300 and
        // 3 items give 100 and boundaries 1, 101, 201, 301. With float division an empty array
        // gives no rows instead of throwing.
        float itemHeight = (height - mIndexItems.length * 1f) / mIndexItems.length + 1f;
        indexBg.add(1f);
        for (int i = 1; i <= mIndexItems.length; i++) {
            indexBg.add(indexBg.get(i - 1) + itemHeight);
        }
        requestLayout();
    }

    /**
     * Sets whether the SideBar item texts are drawn.
     */
    public void setShowItem(boolean isShowItem) {
        // Takes effect on the next draw, since no invalidate is issued here.
        this.isShowItem = isShowItem;
    }

    /**
     * Returns the top positions of the index items.
     *
     * @return The top positions of the index items.
     */

    public List<Float> getIndexBg() {
        // Returns the live list, so it reflects later setIndexItems calls, and edits by the caller
        // change what is drawn and hit-tested.
        return indexBg;
    }

    public List<Float> getTabBg() {
        return tabBg;
    }

    /**
     * Sets the text size of the SideBar items.
     *
     * @param textSize The text size of the SideBar items.
     */

    public void setTextSize(float textSize) {
        // Skips the redraw when the size is unchanged; only the index text paint changes, and tab
        // titles keep their size.
        if (mTextSize == textSize) {
            return;
        }
        mTextSize = textSize;
        mPaint.setTextSize(mTextSize);
        invalidate();
    }

    /**
     * @param onSelectIndexItemListener The listener that is called when an index item is selected.
     */
    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

}
