/*
 * Splits positions into pages of rows times columns cells and places each page one padded page
 * size after the previous along the orientation, tracking a single scroll offset on that axis.
 * Each layout or scroll clamps the offset, binds only the cells that intersect the visible window,
 * and places them at their content rectangle minus the offset. Page count and the page nearest the
 * offset are reported to the listener when they change, and PagerGridSnapHelper reads the
 * package-private helpers to compute page-aligned distances.
 */
package com.evrivex.order.ui.view.pagerlayoutmanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns cells, page after page along the orientation
 * (VERTICAL: pages stacked, HORIZONTAL: pages side by side), and reports page count and page
 * changes to a {@link PageListener}. {@link PagerGridSnapHelper} makes scrolling stop on pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int onePageSize;
    private final int orientation;

    private int offsetX;
    private int offsetY;
    /**
     * Both start at -1 so the first layout always reports, and setPageListener can tell that no
     * layout has happened yet.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private boolean allowContinuousScroll = true;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // At least one row and column keep onePageSize and the divisions by rows and columns away
        // from zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        // A listener attached after a layout gets the current page count and page right away
        // instead of waiting for the next change.
        if (pageListener != null && pageCount >= 0) {
            pageListener.onPageSizeChanged(pageCount);
            if (currentPage >= 0) pageListener.onPageSelect(currentPage);
        }
    }

    /** false: a fling moves at most one page (PagerGridSnapHelper). */
    public void setAllowContinuousScroll(boolean allowContinuousScroll) {
        this.allowContinuousScroll = allowContinuousScroll;
    }

    boolean isAllowContinuousScroll() {
        return allowContinuousScroll;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept for its scroll state and for smoothScrollBy.
        recyclerView = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int itemWidth() {
        // Integer division leaves any remainder unused: a page 1000 wide with 3 columns gives
        // cells of 333, leaving 1 pixel.
        return pageWidth() / columns;
    }

    private int itemHeight() {
        return pageHeight() / rows;
    }

    private int totalPages() {
        // Rounds up: 10 items with 4 per page give 3 pages, and no items give 0.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    /** The rect of the item at position, in content coordinates (without scroll). */
    private Rect itemRect(int position) {
        // With 2 rows and 3 columns, position 8 is page 1, index 2, so column 2 of row 0, shifted
        // by one page width when horizontal or one page height otherwise.
        int page = position / onePageSize;
        int index = position % onePageSize;
        int left = getPaddingLeft() + (index % columns) * itemWidth();
        int top = getPaddingTop() + (index / columns) * itemHeight();
        if (orientation == HORIZONTAL) {
            left += page * pageWidth();
        } else {
            top += page * pageHeight();
        }
        return new Rect(left, top, left + itemWidth(), top + itemHeight());
    }

    private int maxScroll() {
        int pages = Math.max(1, totalPages());
        // With no items the page count counts as 1, so the limit is 0.
        return (pages - 1) * (orientation == HORIZONTAL ? pageWidth() : pageHeight());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes and zero-size views are skipped, since cell sizes come from the view's
        // size.
        if (state.isPreLayout() || getWidth() == 0 || getHeight() == 0) return;
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            updatePageCount();
            return;
        }
        // Pulls back an offset left past the last page after items were removed, and forces the
        // non-scrolling axis to 0.
        offsetX = Math.max(0, Math.min(offsetX, orientation == HORIZONTAL ? maxScroll() : 0));
        offsetY = Math.max(0, Math.min(offsetY, orientation == VERTICAL ? maxScroll() : 0));
        fill(recycler);
        updatePageCount();
        updateCurrentPage(false);
    }

    /** Lays out exactly the items that show in the current window. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        Rect window = new Rect(offsetX, offsetY, offsetX + getWidth(), offsetY + getHeight());
        int page = orientation == HORIZONTAL
                ? (pageWidth() > 0 ? offsetX / pageWidth() : 0)
                : (pageHeight() > 0 ? offsetY / pageHeight() : 0);
        // Only the page under the offset, the one before and the next two are checked; on page 2
        // with 6 per page that is positions 6 to 23.
        int first = Math.max(0, (page - 1) * onePageSize);
        int last = Math.min(getItemCount(), (page + 2) * onePageSize);
        for (int i = first; i < last; i++) {
            Rect rect = itemRect(i);
            if (!Rect.intersects(window, rect)) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(child, insets);
            // Decoration insets come off the cell so that the item plus its decorations fill it
            // exactly, never below 0.
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(child, rect.left - offsetX, rect.top - offsetY,
                    rect.right - offsetX, rect.bottom - offsetY);
        }
    }

    private void updatePageCount() {
        int pages = totalPages();
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) pageListener.onPageSizeChanged(pages);
        }
    }

    /** The page whose start is nearest to the scroll offset. */
    private int pageAtOffset() {
        int size = orientation == HORIZONTAL ? pageWidth() : pageHeight();
        if (size <= 0) return 0;
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        // Adding half a page rounds to the nearest page start: with pages 1000 wide, offset 1499
        // gives page 1 and 1500 gives page 2.
        return (offset + size / 2) / size;
    }

    private void updateCurrentPage(boolean onlyWhenIdle) {
        if (getItemCount() == 0) return;
        // With onlyWhenIdle set, nothing is reported while a drag or settle is in progress.
        if (onlyWhenIdle && recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        int page = pageAtOffset();
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) pageListener.onPageSelect(page);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Drags, flings and smooth scrolls report their page only once they settle, through this
        // call.
        if (state == RecyclerView.SCROLL_STATE_IDLE) updateCurrentPage(false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The target is clamped to 0 through maxScroll and only the distance actually moved is
        // returned, so RecyclerView sees the edge: offset 900, limit 1000 and dx 300 move 100.
        int target = Math.max(0, Math.min(offsetX + dx, maxScroll()));
        int moved = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-moved);
        fill(recycler);
        return moved;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetY + dy, maxScroll()));
        int moved = target - offsetY;
        offsetY = target;
        offsetChildrenVertical(-moved);
        fill(recycler);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPage(position / onePageSize);
    }

    /** Jumps to the page. */
    public void scrollToPage(int pageIndex) {
        int pages = totalPages();
        if (pages == 0) return;
        int page = Math.max(0, Math.min(pageIndex, pages - 1));
        if (orientation == HORIZONTAL) {
            offsetX = page * pageWidth();
        } else {
            offsetY = page * pageHeight();
        }
        // Only the offset changes here and the views move on the scheduled layout pass, while the
        // listener hears of the new page at once.
        requestLayout();
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) pageListener.onPageSelect(page);
        }
    }

    /** Scrolls smoothly to the page. */
    public void smoothScrollToPage(int pageIndex) {
        // Does nothing before attachment or with no items; the page is reported when the scroll
        // goes idle.
        if (recyclerView == null || totalPages() == 0) return;
        int page = Math.max(0, Math.min(pageIndex, totalPages() - 1));
        int[] distance = distanceToPage(page);
        recyclerView.smoothScrollBy(distance[0], distance[1]);
    }

    public void smoothNextPage() {
        smoothScrollToPage(pageAtOffset() + 1);
    }

    public void smoothPrePage() {
        smoothScrollToPage(pageAtOffset() - 1);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        // The scroller aims at the first item of the target page and steers there through
        // computeScrollVectorForPosition until that item is laid out.
        scroller.setTargetPosition(pageFirstPosition(position / onePageSize));
        startSmoothScroll(scroller);
    }

    int getOnePageSize() {
        return onePageSize;
    }

    int getPageCount() {
        return Math.max(0, totalPages());
    }

    int getCurrentPageByOffset() {
        return pageAtOffset();
    }

    int pageFirstPosition(int page) {
        // Limited to the last item, so a partial last page maps to an item that exists; with no
        // items it gives 0.
        return Math.max(0, Math.min(page * onePageSize, getItemCount() - 1));
    }

    /** The scroll (dx, dy) from here to the start of the page. */
    int[] distanceToPage(int page) {
        if (orientation == HORIZONTAL) {
            // With pages 1000 wide and offset 1300, page 1 is -300 away and page 2 is 700.
            return new int[]{page * pageWidth() - offsetX, 0};
        }
        return new int[]{0, page * pageHeight() - offsetY};
    }

    /** The scroll (dx, dy) from here to the start of the page holding position. */
    int[] distanceToPosition(int position) {
        return distanceToPage(position / onePageSize);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] d = distanceToPosition(targetPosition);
        // Only the sign of each axis is given, the direction to move in, which is zero once at the
        // page start.
        return new PointF(Integer.signum(d[0]), Integer.signum(d[1]));
    }
}
