/*
 * Base for RecyclerView adapters that adds a shared item click callback type.
 */
package com.sunmi.widget.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类
 */
public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        /**
         * Receives the clicked view and its position.
         */
        void onItemClickListener(View view, int position);
    }
}
