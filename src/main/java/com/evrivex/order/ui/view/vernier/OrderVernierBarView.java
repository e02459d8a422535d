/*
 * Stacks a numbered side bar, two tab link bars and a slider (vernier) into one touch index for a
 * list. setIndexItems sizes the children from getHeight(), so it needs the view to be laid out. It
 * hides the view when there are fewer than six items and shows a link bar when there are more than
 * six tabs; otherwise it shows the side bar, paged in blocks of UNIT_COUNT items. The bars report
 * touches back through OnSelectIndexItemListener, and this view moves the slider, clamps positions
 * and forwards paged indexes and offsets to its own listener. In the other direction,
 * scrollToBegin follows list scrolling and pauses tab updates while a finger is down and for 300
 * ms after.
 */
package com.evrivex.order.ui.view.vernier;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrivex.order.R;
import com.evrivex.order.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: appRoot
 */

public class OrderVernierBarView extends ViewGroup implements OnSelectIndexItemListener {

    /**
     * Items per numbered entry once itemCount exceeds maxItem; also used to map a tapped entry
     * back to its first item.
     */
    public static final int UNIT_COUNT = 5;

    enum VernierType {
        CategoryAndArrow,
        OnlyCategory
    }

    /**滑块*/
    VernierView vernierView;
    /**边界条*/
    SideBar sideBar;
    /** 连接条绘制*/
    LinkBarByDraw linkBarDraw;
    /** 连接条recycler*/
    LinkBarByRecycler linkBarRecycler;

    /**
     * True while a touch that this view or one of its children accepted is in progress.
     */
    boolean isOnTouching;

    /**
     * 0 means the side bar without paging; 1 means link bar mode or side bar pages of UNIT_COUNT
     * items; 2 means that even the pages exceed maxItem, which happens above 125 items.
     */
    int isPage;

    /**
     * Below minItem items the view hides; more than minItem tabs select link bar mode.
     */
    private final int minItem = 6;

    /**
     * The most numbered entries the side bar shows, and the item count above which paging starts.
     */
    private final int maxItem = 25;

    /**
     * Time of the last touch end or tab tap; scrollToBegin uses it to hold off list-driven tab
     * updates for 300 ms.
     */
    long touchedStamp = 0;

    float startY;

    /**
     * Slider center for the current drag; each move adds its delta without clamping.
     */
    float startV;

    /**
     * Y boundaries of each entry, copied from whichever bar is shown and used to snap the slider.
     */
    private final List<Float> indexBg = new ArrayList<>();

    private OnSelectIndexItemListener onSelectIndexItemListener;

    VernierType vernierType = VernierType.CategoryAndArrow;

    /**
     * Entries in the active mode: the tab count, the side bar entry count, or the raw item count
     * when the view is hidden.
     */
    int indexCount = 0;
    public OrderVernierBarView(Context context) {
        this(context, null);
    }

    public OrderVernierBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderVernierBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OrderVernierBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        vernierView = new VernierView(context);
        vernierView.setVisibility(INVISIBLE);

        sideBar = new SideBar(context);
        sideBar.setVisibility(GONE);
        linkBarDraw = new LinkBarByDraw(context);
        linkBarDraw.setVisibility(GONE);

        linkBarRecycler = new LinkBarByRecycler(context);
        linkBarRecycler.setVisibility(GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(sideBar);
        addView(linkBarDraw);
        addView(linkBarRecycler);
        // Added last so that it draws above the bars.
        addView(vernierView, params);

        // Each bar routes its touches to this view, which translates them for the outer listener.
        sideBar.setOnSelectIndexItemListener(this);
        linkBarDraw.setOnSelectIndexItemListener(this);
        linkBarRecycler.setOnSelectIndexItemListener(this);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setNestedScrollingEnabled(false);

    }


    public void refresh(){
        // Applies the current language to the recycler link bar and redraws the drawn one.
        linkBarRecycler.getLinkAdapter().setChines(LanguageUtil.getInstance().isChines());
        linkBarRecycler.getLinkAdapter().notifyDataSetChanged();

        linkBarDraw.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children handle the event first; on DOWN the result shows whether the gesture was
        // accepted at all.
        boolean handled = super.dispatchTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isOnTouching = handled;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Stamping the end time starts the 300 ms window checked in scrollToBegin.
                touchedStamp = System.currentTimeMillis();
                isOnTouching = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("onInterceptTouchEvent", "" + event.getAction());
        // Reached when no child consumed the event; it marks the touch state the same way
        // dispatchTouchEvent does.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                isOnTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchedStamp = System.currentTimeMillis();
                isOnTouching = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full size offered, whatever super measured, and then measures each child
        // against the same specs.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bars run from a front_10px inset to the right edge at full height, and the link bars
        // are shifted left by their offsetX. The slider is not laid out here; it is placed only
        // through moveVernier.
        sideBar.layout(l + getResources().getDimensionPixelSize(R.dimen.front_10px), 0, r, getHeight());
        linkBarDraw.layout(getResources().getDimensionPixelSize(R.dimen.front_10px)-(int)linkBarDraw.getOffsetX(), 0, r, getHeight());
        linkBarRecycler.layout(getResources().getDimensionPixelSize(R.dimen.front_10px)-(int)linkBarRecycler.getLinkAdapter().getOffsetX(), 0, r, getHeight());
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }


    @Override
    public void onSelectIndexItem(int index,float x, float eventY, int showModel) {


        float fixed = fixVernier(eventY);
        // A listener must be set first. In paged modes an entry stands for a block of UNIT_COUNT
        // items, so entry 3 becomes item (3 - 1) * 5 + 1 = 11.
        onSelectIndexItemListener.onSelectIndexItem(isPage == 0 ? index : (index - 1) * UNIT_COUNT + 1,x, eventY, showModel);
        if (vernierType == VernierType.CategoryAndArrow) {
            // The slider follows the tap only when showModel is 0, and setStart receives the same
            // flag.
            if (showModel == 0) {
                moveVernier(fixed);
            }
            vernierView.setStart(showModel == 0 ? true : false);
        }
        // Anchors the next drag at the snapped center and the raw touch Y.
        startV = fixed;
        startY = eventY;
    }

    @Override
    public void onScrollIndexItem(int index,float x, float mCurrentY) {
        // Delta since the previous move event; the outer listener receives this delta, not an
        // absolute position.
        float y = mCurrentY - startY;
        // The clamp keeps the slider center at least half a slider inside the view, while startV
        // keeps the unclamped sum.
        float fixed = calVernier(startV + y);
        if (vernierType == VernierType.CategoryAndArrow) {
            moveVernier(fixed);
        }
        onSelectIndexItemListener.onScrollIndexItem(index, x, y);
        startY = mCurrentY;
        startV += y;
    }

    @Override
    public void onSelectTabItem(int index, float x,float y) {
        // Tab taps are handled only in paged or link bar modes.
        if (isPage == 0) return;
        float fixed = calVernier(y);
        touchedStamp = System.currentTimeMillis();
        // The outer listener gets the slider's top edge after clamping, not its center.
        onSelectIndexItemListener.onSelectTabItem(index,x, calListScroll(fixed));
        startV = fixed;
        startY = y;
    }

    /*
     * index_item < 6
     * view GONE
     * tab > 6
     * 连接条显示, 超过12个用recyclerView
     * 否则
     * 侧边条显示, index_item > 25 按UNIT_COUNT分页
     * */
    public boolean setIndexItems(List<com.evrivex.order.ui.view.vernier.VernierTabItem> tab, int itemCount) {
        if (itemCount < minItem) {
            indexCount = itemCount;
            setVisibility(GONE);
            return false;
        } else setVisibility(VISIBLE);
        // Resets the slider and every bar to the top before a mode is chosen.
        moveVernier(0);

        sideBar.setVisibility(GONE);
        sideBar.setCurrentY(0);

        linkBarDraw.setVisibility(GONE);
        linkBarDraw.setCurrentIndex(0);

        linkBarRecycler.setVisibility(GONE);
        linkBarRecycler.setCurrentIndex(0);

        // The tab count, not itemCount, decides on link bar mode.
        if (tab.size() > minItem) {
            vernierType = VernierType.OnlyCategory;
            isPage = 1;
            indexBg.clear();
            indexCount = tab.size();
            vernierView.setVisibility(INVISIBLE);
            if (isLargeCategory(tab.size())) {
                linkBarRecycler.setVisibility(VISIBLE);
                linkBarRecycler.setData(getHeight(), tab);
                // indexBg is refilled only after the bar has received the height and the tabs.
                indexBg.addAll(linkBarRecycler.getEachItemPos());
            } else {
                linkBarDraw.setVisibility(VISIBLE);
                linkBarDraw.setData(getHeight(), tab);
                indexBg.addAll(linkBarDraw.getEachItemPos());
            }
        } else {
            vernierType = VernierType.CategoryAndArrow;
            isPage = 0;
            sideBar.setShowItem(true);
            // 分页计算
            int total;
            // Example: 40 items and 4 tabs give side bar mode, isPage 1 and ceil(40 / 5) = 8
            // entries labelled 1 to 8. With 200 items there are 40 pages, which exceeds maxItem,
            // so isPage becomes 2 and 25 entries are shown.
            if (itemCount > maxItem) {
                isPage++;
                total = (int) Math.ceil(itemCount / (float) UNIT_COUNT);
            } else {
                total = itemCount;
            }
            //单页tip最大值
            int moreTipPage;
            if (total > maxItem) {
                isPage++;
                sideBar.setShowItem(false);
                moreTipPage = maxItem;
            } else {
                moreTipPage = total;
            }

            String items[] = new String[moreTipPage];
            for (int i = 1; i <= moreTipPage; i++) {
                items[i - 1] = String.valueOf(i);
            }
            indexCount = moreTipPage;
            sideBar.setTab(getHeight(), tab, itemCount);
            sideBar.setIndexItems(getHeight(), items);
            sideBar.setVisibility(VISIBLE);
            vernierView.setVisibility(VISIBLE);
            // Both operands are ints, so the slider is one entry high, rounded down, plus one
            // pixel.
            vernierView.setVernierHeight(getHeight() / moreTipPage + 1);
            indexBg.clear();
            indexBg.addAll(sideBar.getIndexBg());
        }
        return true;
    }

    /*
     * 滑动 -- vernier
     */
    public void scrollToBegin(int index, float y, float y1) {
        if (getVisibility() != VISIBLE) return;
        switch (vernierType) {
            case CategoryAndArrow:
                // The new slider top is the current top plus the list delta, clamped to the range
                // from 0 to height minus slider height; the side bar then receives the slider
                // center.
                float beforeY = vernierView.getY() + y1;
                if ((vernierView.getY() <= 0 && y1 <= 0) || beforeY < 0)
                    beforeY = 0;
                if ((vernierView.getY() >= getHeight() - vernierView.getVernierHeight() && y1 > 0) || beforeY > getHeight() - vernierView.getVernierHeight()) {
                    beforeY = getHeight() - vernierView.getVernierHeight();
                }
                vernierView.moveVernier(getWidth() - vernierView.getmVernierWidth(), beforeY);
                sideBar.setCurrentY(beforeY+vernierView.getVernierHeight()/2.0F);
                break;
            case OnlyCategory:
                // While a finger is down, or within 300 ms of a release or a tab tap, list
                // scrolling must not move the tab highlight back.
                if (isOnTouching || Math.abs(System.currentTimeMillis() - touchedStamp) < 300)
                    return;
                // indexCount holds the tab count in this mode, so the same test picks the bar that
                // setIndexItems showed.
                if (isLargeCategory(indexCount)) {
                    linkBarRecycler.setCurrentIndex(index);
                } else
                    linkBarDraw.setCurrentIndex(index);
                break;
        }
    }

    public void scrollToEnd() {

    }


    /*
     * vernier移动位置 - sideBar list
     */
    private float calListScroll(float start) {
        // Converts a slider center to its top edge.
        return start - vernierView.getVernierHeight() / 2.0F;
    }

    private float calVernier(float eventY) {
        float y = eventY;
        // Touches outside the view snap to the nearest center that keeps the slider inside; values
        // inside the view pass through.
        if (eventY <= 0) {
            y = vernierView.getVernierHeight() / 2.0F;
        } else if (eventY >= getHeight()) {
            y = getHeight() - vernierView.getVernierHeight() / 2.0F;
        }
        return y;
    }

    private void moveVernier(float eventY) {
        vernierView.moveVernier(getWidth() - vernierView.getmVernierWidth(), calVernierY(eventY));
    }

    private float calVernierY(float y) {
        float position = 0;
        // Example with height 500 and a slider 50 high: center 10 gives top 0, center 490 gives
        // 450, and center 200 gives 175.
        if (y <= vernierView.getVernierHeight() / 2.0F) {
            position = 0;
        } else if (y >= getHeight() - vernierView.getVernierHeight() / 2.0F) {
            position = getHeight() - vernierView.getVernierHeight();
        } else {
            position = y - vernierView.getVernierHeight() / 2.0F;
        }
        return position;
    }

    /**
     * 滑块位置校准
     *  先判断区间
     *   再用区间的值定位
     */
    private float fixVernier(float eventY) {
        // Snaps the touch to the center of its entry. indexBg holds the entries' lower edges (see
        // SideBar.setIndexItems), and the vernier is one entry high, so half of it above that edge
        // is the center.
        int index = getSelectedIndex(eventY);
        float targetY = index >= 0 && index < indexBg.size() ? indexBg.get(index) : 0;
        return targetY - vernierView.getVernierHeight() / 2.0F;
    }

    /**
     * Returns the first entry at or below eventY. If eventY is past every entry it returns the
     * last entry, and 0 if the list is empty.
     */
    public int getSelectedIndex(float eventY) {
        // Example: with indexBg {50, 100, 150}, eventY 120 gives 2, and eventY 400 also gives 2.
        int index = Math.max(indexBg.size() - 1, 0);
        for (int i = 0; i < indexBg.size(); i++) {
            if (eventY <= indexBg.get(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public float getSideBarLength() {
        return getHeight();
    }

    public boolean isLargeCategory(int size) {
        // More than 12 tabs use the recycler link bar; 12 or fewer use the drawn one.
        return size > 12;
    }
}
