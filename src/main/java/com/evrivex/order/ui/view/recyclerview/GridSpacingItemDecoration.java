/*
 * Applies GridSpacing's no-edge layout to a grid, so gaps appear only between cells and never on
 * the outer sides or above the first row.
 */
package com.evrivex.order.ui.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing pixels between the cells of a grid of spanCount columns.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With includeEdge false, 3 columns and 30 px spacing give lefts 0, 10, 20 and rights 20,
        // 10, 0, so each column loses 20 px. A NO_POSITION view leaves outRect untouched.
        GridSpacing.offsets(outRect, parent.getChildAdapterPosition(view), spanCount, spacing, false);
    }
}
