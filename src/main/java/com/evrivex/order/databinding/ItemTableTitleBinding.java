/*
 * Holds the single title TextView of the item_table_title layout under a FrameLayout root. Both
 * inflate overloads route through bind. bind finds the TextView by ID and throws a
 * NullPointerException naming tv_table_title if the layout lacks it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTableTitle;

    private ItemTableTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTableTitle) {
        this.rootView = rootView;
        this.tvTableTitle = tvTableTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTableTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's root comes back, and attaching to parent is done
        // separately below.
        View root = inflater.inflate(R.layout.item_table_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTableTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before the lookup lets the failure path report this exact ID.
            id = R.id.tv_table_title;
            TextView tvTableTitle = rootView.findViewById(id);
            if (tvTableTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout.
            return new ItemTableTitleBinding((FrameLayout) rootView, tvTableTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
