/*
 * Snaps a list laid out by PagerGridLayoutManager to page starts. Flings at or above
 * flingThreshold go through SnapHelper's fling handling, which asks findTargetSnapPosition for the
 * first item of the target page and runs the scroller from createScroller. Slower flings fall back
 * to a normal RecyclerView fling and, like drags, end on the page nearest the offset through
 * findSnapView and calculateDistanceToFinalSnap. The snap hooks return neutral values when another
 * layout manager is attached.
 */
package com.evrivex.order.ui.view.pagerlayoutmanager;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView with a {@link PagerGridLayoutManager} stop on whole pages: a fling faster
 * than the threshold turns the page, a slower drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    private RecyclerView recyclerView;
    private int flingThreshold = 1000;

    /** Fling speed (pixels per second) from which a fling turns the page. */
    public void setFlingThreshold(int flingThreshold) {
        this.flingThreshold = flingThreshold;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Assigned after super, so if super throws because another fling listener is already set,
        // the field keeps its old value.
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (!(lm instanceof PagerGridLayoutManager)) return false;
        // Returning false leaves the fling to RecyclerView, and the snap to the nearest page
        // follows once it stops.
        if (Math.abs(lm.canScrollHorizontally() ? velocityX : velocityY) < flingThreshold) return false;
        return super.onFling(velocityX, velocityY);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return new int[]{0, 0};
        // Any view on a page yields the distance to that page's start.
        return ((PagerGridLayoutManager) layoutManager).distanceToPosition(layoutManager.getPosition(targetView));
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int position = lm.pageFirstPosition(lm.getCurrentPageByOffset());
        View view = lm.findViewByPosition(position);
        // Falls back to the first attached child when the page's first item is not laid out, which
        // still snaps to that child's page.
        return view != null ? view : (lm.getChildCount() > 0 ? lm.getChildAt(0) : null);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.getCurrentPageByOffset();
        int[] d = lm.distanceToPage(page);
        // With pages 1000 wide and offset 1300, behind is -300, so a forward fling goes to page 2;
        // at offset 1700 the nearest start is page 2, 300 ahead, and a forward fling stays there.
        int behind = lm.canScrollHorizontally() ? d[0] : d[1];
        // Moving forward from a page start already passed, or backward from one ahead, targets the
        // page next to it in the fling's direction.
        if (velocity > 0 && behind <= 0) {
            page++;
        } else if (velocity < 0 && behind >= 0) {
            page--;
        }
        // With no pages the clamp yields 0, and pageFirstPosition still returns 0.
        page = Math.max(0, Math.min(page, lm.getPageCount() - 1));
        return lm.pageFirstPosition(page);
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (recyclerView == null || !(layoutManager instanceof PagerGridLayoutManager)) return null;
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull Action action) {
                int[] d = calculateDistanceToFinalSnap(layoutManager, targetView);
                int dx = d == null ? 0 : d[0];
                int dy = d == null ? 0 : d[1];
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero distance gives zero time, and the action is left unchanged.
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 0.125, so 1000 pixels take 125 ms
                // before the deceleration curve stretches it.
                return 60f / displayMetrics.densityDpi;
            }
        };
    }
}
