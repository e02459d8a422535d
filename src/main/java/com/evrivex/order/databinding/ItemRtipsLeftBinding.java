/*
 * Binds the item_rtips_left layout, which holds two LinearLayout groups and four TextViews under a
 * LinearLayout root. inflate builds the tree from the resource and passes the root to bind. bind
 * resolves the six children by ID in declaration order and only then calls the private
 * constructor, so every field of an instance is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemRtipsLeftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEdit;

    @NonNull
    public final LinearLayout llView;

    @NonNull
    public final TextView tvRtip;

    @NonNull
    public final TextView tvRtipView;

    @NonNull
    public final TextView tvView;

    @NonNull
    public final TextView tvWaiter;

    private ItemRtipsLeftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEdit,
            @NonNull LinearLayout llView, @NonNull TextView tvRtip, @NonNull TextView tvRtipView,
            @NonNull TextView tvView, @NonNull TextView tvWaiter) {
        this.rootView = rootView;
        this.llEdit = llEdit;
        this.llView = llView;
        this.tvRtip = tvRtip;
        this.tvRtipView = tvRtipView;
        this.tvView = tvView;
        this.tvWaiter = tvWaiter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRtipsLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRtipsLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive the root's layout parameters.
        // Attaching is done separately so that bind always sees the root, and a non-null parent is
        // required when attaching.
        View root = inflater.inflate(R.layout.item_rtips_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRtipsLeftBinding bind(@NonNull View rootView) {
        // All lookups sit inside the labeled block missingId. A null result breaks out with id
        // naming that view, and only the full sequence of lookups reaches the return.
        int id;
        missingId: {
            id = R.id.ll_edit;
            LinearLayout llEdit = rootView.findViewById(id);
            if (llEdit == null) {
                break missingId;
            }

            id = R.id.ll_view;
            LinearLayout llView = rootView.findViewById(id);
            if (llView == null) {
                break missingId;
            }

            // findViewById returns the first match it meets in the tree, so if this ID appears
            // more than once, only one of those views is bound.
            id = R.id.tv_rtip;
            TextView tvRtip = rootView.findViewById(id);
            if (tvRtip == null) {
                break missingId;
            }

            id = R.id.tv_rtip_view;
            TextView tvRtipView = rootView.findViewById(id);
            if (tvRtipView == null) {
                break missingId;
            }

            id = R.id.tv_view;
            TextView tvView = rootView.findViewById(id);
            if (tvView == null) {
                break missingId;
            }

            id = R.id.tv_waiter;
            TextView tvWaiter = rootView.findViewById(id);
            if (tvWaiter == null) {
                break missingId;
            }

            return new ItemRtipsLeftBinding((LinearLayout) rootView, llEdit, llView, tvRtip,
                    tvRtipView, tvView, tvWaiter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
