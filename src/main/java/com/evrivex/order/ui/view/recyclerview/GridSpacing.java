package com.evrivex.order.ui.view.recyclerview;

import android.graphics.Rect;

/**
 * Offsets that give every cell of a grid the same width and the same gaps between cells.
 */
class GridSpacing {

    static void offsets(Rect outRect, int position, int spanCount, int space, boolean includeEdge) {
        if (position < 0 || spanCount <= 0) return;
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) outRect.top = space;
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) outRect.top = space;
        }
    }
}
