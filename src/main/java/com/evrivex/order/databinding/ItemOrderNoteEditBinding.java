/*
 * Wraps the item_order_note_edit layout together with one TextView found by tv_title. Its
 * LinearLayout root is exposed both as the root and as listitemLayout.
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

public final class ItemOrderNoteEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as the root, so changes made through either reference affect one
     * view.
     */
    @NonNull
    public final LinearLayout listitemLayout;

    @NonNull
    public final TextView tvTitle;

    private ItemOrderNoteEditBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout listitemLayout, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.listitemLayout = listitemLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderNoteEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent
        // for addView below.
        View root = inflater.inflate(R.layout.item_order_note_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderNoteEditBinding bind(@NonNull View rootView) {
        // The root view itself serves as the list item layout.
        int id;
        missingId: {
            // This cast throws ClassCastException, before any id is checked, when the root is not
            // a LinearLayout.
            LinearLayout listitemLayout = (LinearLayout) rootView;

            // tv_title is the only id that can be missing, so it is the only name the exception
            // below can carry.
            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemOrderNoteEditBinding((LinearLayout) rootView, listitemLayout, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
