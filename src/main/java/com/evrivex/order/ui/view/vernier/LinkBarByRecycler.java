package com.evrivex.order.ui.view.vernier;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接条recycler: the link bar for more than 12 categories. Same tabs as LinkBarByDraw, one
 * LinkAdapter row each, at most 12 rows in view and the rest scrolled.
 */
public class LinkBarByRecycler extends RecyclerView {

    /** Rows in view at once; OrderVernierBarView uses this bar only above this count. */
    private static final int PAGE_COUNT = 12;

    private final LinkAdapter linkAdapter = new LinkAdapter();

    private OnSelectIndexItemListener onSelectIndexItemListener;

    /** 每个标签下边界的y坐标 */
    private final List<Float> tabEachPoints = new ArrayList<>();

    private int tabHeight = 0;

    public LinkBarByRecycler(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setAdapter(linkAdapter);
        // Every row takes the tab height worked out in setData.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (tabHeight > 0) view.getLayoutParams().height = tabHeight;
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // A tap selects the tab and reports it like a tab tap on LinkBarByDraw.
        linkAdapter.setOnItemClickListener((adapter, view, position) -> {
            setCurrentIndex(position);
            if (onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectTabItem(position, view.getX(), view.getY() + view.getHeight() / 2f);
            }
        });
    }

    public LinkAdapter getLinkAdapter() {
        return linkAdapter;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    /**
     * 底层传值: the rows share the height by PAGE_COUNT, so 24 items in 600 px give rows of 50 and
     * bottoms 50, 100, ... 1200.
     */
    public void setData(int height, List<VernierTabItem> items) {
        tabHeight = height / Math.max(Math.min(items.size(), PAGE_COUNT), 1);
        tabEachPoints.clear();
        for (int i = 0; i < items.size(); i++) {
            tabEachPoints.add((float) tabHeight * (i + 1));
        }
        linkAdapter.setCurrentIndex(0);
        linkAdapter.setNewData(new ArrayList<>(items));
    }

    public List<Float> getEachItemPos() {
        return tabEachPoints;
    }

    /**
     * 设置当前TAG索引, and scrolls the bar so that tab is in view.
     */
    public void setCurrentIndex(int index) {
        if (linkAdapter.getCurrentIndex() == index) return;
        linkAdapter.setCurrentIndex(index);
        linkAdapter.notifyDataSetChanged();
        if (index >= 0 && index < linkAdapter.getItemCount()) scrollToPosition(index);
    }
}
