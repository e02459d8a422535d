/*
 * Binds the item_rtip_right layout, whose LinearLayout root holds three TextViews. inflate creates
 * the tree, and bind finds tv_date, tv_edit and tv_rtip in that order, throwing for the first one
 * that is absent.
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

public final class ItemRtipRightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvRtip;

    private ItemRtipRightBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
            @NonNull TextView tvEdit, @NonNull TextView tvRtip) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvEdit = tvEdit;
        this.tvRtip = tvRtip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRtipRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout parameters for the root, and the root
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRtipRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rtip_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRtipRightBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so a break leaves it on the missing view's ID for the
        // message below.
        int id;
        missingId: {
            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            TextView tvEdit = rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_rtip;
            TextView tvRtip = rootView.findViewById(id);
            if (tvRtip == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root that is not a
            // LinearLayout fails with ClassCastException rather than the missing-view exception.
            return new ItemRtipRightBinding((LinearLayout) rootView, tvDate, tvEdit, tvRtip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
