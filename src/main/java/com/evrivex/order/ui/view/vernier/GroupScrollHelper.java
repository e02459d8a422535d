/*
 * Maps a grid RecyclerView's items into full-width tab headers and rows so that an external side
 * bar can jump to them or scroll in step with them. setRecycleView must be called first. It
 * attaches the scroll listener once and runs updateDate, which walks the adapter to fill two
 * position tables and to estimate the total content distance. setSideBar then derives the ratio
 * between that distance and the bar's length, and scrollByD applies that ratio to bar drags. While
 * the list scrolls, the listener reports the header that owns the first visible item, and it
 * reports completion when scrolling stops.
 */
package com.evrivex.order.ui.view.vernier;

import android.util.SparseArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.evrivex.order.R;

/**
 * @description: 使得指定的多布局recycleView分组滑动
 */

public class GroupScrollHelper{

    private final MyOnScrollListener mOnScrollListener = new MyOnScrollListener();
    RecyclerView mRecyclerView = null;
    GridLayoutManager gridLayoutManager;

    /**
     * Maps a row number, starting at 1, to the adapter position of that row's first item; key 0 is
     * never stored.
     */
    SparseArray<Integer> sparseIndex = new SparseArray<>();
    /**
     * Maps a header ordinal to the header's position plus one; onScrolled subtracts the one, while
     * scrollToTab passes the value on unchanged.
     */
    SparseArray<Integer> sparseTitleIndex = new SparseArray<>();
    private boolean mShouldScroll;
    private int mToPosition;
    OnGroupChangeListener onGroupChangeListener;
    /**
     * Estimated scrollable height in pixels: one front_100px per header plus one front_160px per
     * row, minus one front_100px.
     */
    float recyclerViewDistance;
    /**
     * Pixels of list scroll per pixel of side bar, set by setSideBar.
     */
    float distanceRatio;
    float sideBar;
    /**
     * Gap in pixels left above an item when jumping to it.
     */
    int offset;

    /**
     * 监听器
     *
     */
    public interface OnGroupChangeListener {
        void onChangeOver();

        void onChange(int groupIndex, int dx, int dy);
    }

    public void setRecycleView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }

        // Only the first recycler passed in gets the listener and becomes mRecyclerView; later
        // calls only refresh gridLayoutManager and the tables.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
            // 设置滚动监听
            recyclerView.addOnScrollListener(mOnScrollListener);
        }

        // The layout manager must be a GridLayoutManager and the adapter a
        // BaseMultiItemQuickAdapter, or the casts here and in updateDate throw ClassCastException.
        gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        updateDate();
    }
    //更新数据
    public void updateDate(){
        int height100dp = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.front_100px);
        int height160dp = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.front_160px);
        sparseIndex.clear();
        sparseTitleIndex.clear();
        BaseMultiItemQuickAdapter itemAdapter = (BaseMultiItemQuickAdapter) mRecyclerView.getAdapter();
        // 存储索引值
        int index = 0;
        int tabIndex = 0;
        int currentGroup = 0;
        int nativeDistance = 0;
        // Example with span count 3, a header at 0 and items at 1 to 3: position 0 fills a whole
        // row, so tab 0 maps to 1; position 1 is in span group 1, which is above currentGroup 0,
        // so row 1 maps to 1; positions 2 and 3 share group 1 and add nothing.
        for (int i = 0; i < itemAdapter.getItemCount() - itemAdapter.getHeaderLayoutCount()-itemAdapter.getFooterLayoutCount(); i++) {
            // 拿到当前组group
            int currentIndex = getIndexByPosition(i);
            // 判断是不是Tab头
            if (gridLayoutManager.getSpanSizeLookup()
                    .getSpanSize(i) == gridLayoutManager.getSpanCount()) {
                // 记录Tab头位置(position + 1)
                sparseTitleIndex.put(tabIndex, i + 1);
                tabIndex++;
                // 位置摆放的Y值
                nativeDistance = nativeDistance + height100dp;
            } else if (currentIndex > currentGroup) {
                // 说明不是title了
                currentGroup = currentIndex;
                // Headers never update currentGroup, but the first row after a header has a higher
                // span group anyway, so it is still counted as a new row.
                index++;
                sparseIndex.put(index, i);
                nativeDistance = nativeDistance + height160dp;
            }
        }
        // The jump offset equals the header height, so a target lands just below a gap the size of
        // a header.
        offset = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.front_100px);
        //移动的距离
        recyclerViewDistance = nativeDistance-height100dp;
    }

    //item 总数量
    public int getIndexCount() {
        // Rows plus headers, both as counted by the last updateDate.
        return sparseIndex.size()+sparseTitleIndex.size();
    }
    //真item 数量
    public int getItemIndexCount() {
        return sparseIndex.size();
    }
    //一行一个 即一个组
    public int getIndexByPosition(int position) {
        return gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, gridLayoutManager.getSpanCount());
    }
    //组角标
    private int getPositionByIndex(int index) {
        // Unknown rows, including row 0, which is never stored, fall back to position 0.
        return sparseIndex.get(index)==null?0:sparseIndex.get(index);
    }

    public void setSideBar(float sideBar) {
        this.sideBar = sideBar;
        // This is float division, so a sideBar of zero gives infinity or NaN instead of throwing;
        // call it after updateDate so the distance is current.
        this.distanceRatio = recyclerViewDistance/sideBar;
    }

    public float getRecyclerViewDistance() {
        return recyclerViewDistance;
    }

    public float getDistanceRatio() {
        return distanceRatio;
    }

    public void scrollByD(float diff, float mCurrentY) {
        float v = distanceRatio;
        // Both deltas are scaled by the ratio and then truncated to whole pixels, so very small
        // bar moves produce no scroll.
        mRecyclerView.scrollBy((int)(diff*v), (int)(mCurrentY*v));
    }

    public void scrollToTab(int index) {
        if (sparseTitleIndex != null) {
            if (index >= 0 && index < sparseTitleIndex.size()) {
                // Out-of-range indexes do nothing; valid ones pass on the stored header position
                // plus one.
                smoothMoveToPosition(sparseTitleIndex.get(index));
            }
        }
    }

    //滑动到条目
    public void scrollToIndex(int index) {
        smoothMoveToPosition(getPositionByIndex(index));
    }

    public void smoothMoveToPosition(int position) {
        // The first and last attached children give the visible position range, which decides
        // which of three ways is used to move.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // 然后区分情况
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后,且在最后一个可见项之前, 3.滑动到指定位置
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // Scrolls by the child's distance below the offset line, which leaves its top
                // offset pixels below the top of the list.
                mRecyclerView.scrollBy(0, top - offset);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
            // 记录需要滚动的位置
            mToPosition = position;
            // 标记为需要滚动
            mShouldScroll = true;
        }
    }
    //滑动监听
    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (onGroupChangeListener != null) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                BaseMultiItemQuickAdapter productContentAdapter = (BaseMultiItemQuickAdapter) recyclerView.getAdapter();

                // 角标索引
                int indexCurrent = -1;
                // 第一个可见item
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 算出当前条目可见position对应的头索引(存储值为position + 1)
                for (int i = sparseTitleIndex.size() - 1; i >= 0; i--) {
                    // Example: tabs stored as {0:1, 1:5} and first visible item 6; 6 is at least
                    // 4, so tab 1 is reported. If the first visible item lies before the first
                    // header, nothing is reported.
                    if (firstVisibleItemPosition >= sparseTitleIndex.get(i) - 1) {
                        indexCurrent = i;
                        break;
                    }
                }
                if (indexCurrent >= 0) {
                    onGroupChangeListener.onChange(indexCurrent,dx,dy);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Fires whenever scrolling comes to rest, whether the scroll came from a drag or from
            // code.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (onGroupChangeListener != null) {
                    onGroupChangeListener.onChangeOver();
                }
            }
        }
    }
    public void setOnGroupChangeListener(OnGroupChangeListener onGroupChangeListener) {
        this.onGroupChangeListener = onGroupChangeListener;
    }
}
