// Stand-in for BRVAH 2.x com.chad.library.adapter.base.loadmore.SimpleLoadMoreView: the default load-more row,
// built in code (three text lines: loading, failed - tap to retry, no more).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addLine(layout, LOADING_ID, "Loading...");
        addLine(layout, FAIL_ID, "Load failed, tap to retry");
        addLine(layout, END_ID, "No more data");
        return layout;
    }

    private static void addLine(FrameLayout layout, int id, String text) {
        TextView line = new TextView(layout.getContext());
        line.setId(id);
        line.setText(text);
        line.setGravity(Gravity.CENTER);
        int pad = (int) (12 * layout.getResources().getDisplayMetrics().density);
        line.setPadding(0, pad, 0, pad);
        layout.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getLayoutId() {
        // Returns 0 in this stub, where BRVAH returns its bundled load-more layout; the row here
        // is built in code by createView instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
