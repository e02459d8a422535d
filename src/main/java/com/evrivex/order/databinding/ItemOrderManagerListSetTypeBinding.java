/*
 * Wraps the item_order_manager_list_set_type layout, a LinearLayout root with two TextViews, so
 * callers get both without their own lookups. inflate feeds its inflated root to bind, which
 * resolves tv_name and then tv_tag and fails on the first one that is missing.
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

public final class ItemOrderManagerListSetTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTag;

    private ItemOrderManagerListSetTypeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvName, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderManagerListSetTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes wait until the view is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderManagerListSetTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params. addView below does the
        // attaching, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_order_manager_list_set_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderManagerListSetTypeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // There are only two lookups: the reported id is tv_name when both are absent, and tv_tag
        // only when tv_name exists.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = (TextView) rootView.findViewById(id);
            if (tvTag == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemOrderManagerListSetTypeBinding((LinearLayout) rootView, tvName, tvTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
