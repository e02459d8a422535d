/*
 * Inflates or wraps the cash-count records dialog layout and holds its close text control, close
 * icon, records list, swipe-refresh container and title in final fields. The inflate overloads
 * inflate detached, optionally add the root to a parent, and always finish in bind. bind checks
 * the five IDs in a fixed order. The first one missing ends binding with a NullPointerException
 * that names its resource ID. A returned binding therefore has every field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * ViewBinding for dialog layout dialog_cash_count_records.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogCashCountRecordsBinding implements ViewBinding {
    
    /**
     * Returned by getRoot and taken from the view given to bind by an unchecked cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    
    /**
     * Looked up as an AppCompatTextView, so the view with ID bt_close must be that type or a
     * subclass for the assignment in bind to succeed.
     */
    public final AppCompatTextView btClose;
    
    public final ImageView ivClose;
    
    public final RecyclerView rvRecords;
    
    public final SwipeRefreshLayout srlRefresh;
    
    public final TextView tvTitle;
    
    private DialogCashCountRecordsBinding(ConstraintLayout rootView, AppCompatTextView btClose,
            ImageView ivClose, RecyclerView rvRecords, SwipeRefreshLayout srlRefresh,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btClose = btClose;
        this.ivClose = ivClose;
        this.rvRecords = rvRecords;
        this.srlRefresh = srlRefresh;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogCashCountRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCashCountRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater only takes layout parameters from the parent.
        // The addView below attaches when asked, and it needs parent to be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_cash_count_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCashCountRecordsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID in id first, so a break leaves the missing one in id. If
        // rv_records is absent, bt_close and iv_close are found first and the error names
        // rv_records, while srl_refresh and tv_title are not looked up at all.
        missingId: {
            id = R.id.bt_close;
            AppCompatTextView btClose = rootView.findViewById(id);
            if (btClose == null) {
                break missingId;
            }
            
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            
            id = R.id.rv_records;
            RecyclerView rvRecords = rootView.findViewById(id);
            if (rvRecords == null) {
                break missingId;
            }
            
            id = R.id.srl_refresh;
            SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
            if (srlRefresh == null) {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            
            // Reached only when all five lookups returned non-null views.
            return new DialogCashCountRecordsBinding((ConstraintLayout) rootView, btClose, ivClose,
                    rvRecords, srlRefresh, tvTitle);
        }
        // Turns the numeric ID into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
