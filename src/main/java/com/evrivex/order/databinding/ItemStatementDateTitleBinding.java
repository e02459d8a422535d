/*
 * Binds the item_statement_date_title layout, whose root view is itself the title TextView, so no
 * child lookup is made. getRoot and title refer to the same object.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Binding class for the item_statement_date_title layout resource
 */
public final class ItemStatementDateTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private ItemStatementDateTitleBinding(@NonNull TextView rootView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatementDateTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStatementDateTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater only uses parent for LayoutParams; attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_statement_date_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatementDateTitleBinding bind(@NonNull View rootView) {
        // This explicit check replaces the id lookups other bindings use, since the root is the
        // only view bound.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the title, so the same reference goes into both fields; a root that is not a
        // TextView throws ClassCastException here.
        TextView title = (TextView) rootView;

        return new ItemStatementDateTitleBinding((TextView) rootView, title);
    }
}
