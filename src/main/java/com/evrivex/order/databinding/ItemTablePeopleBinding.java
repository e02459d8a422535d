/*
 * Wraps the item_table_people layout. Its root is itself a TextView, so the root and the one
 * exposed view, tvValue, are the same object. bind does no ID lookup: it only checks the view for
 * null and casts it.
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

public final class ItemTablePeopleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvValue;

    private ItemTablePeopleBinding(@NonNull TextView rootView, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTablePeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTablePeopleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_table_people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTablePeopleBinding bind(@NonNull View rootView) {
        // This explicit check is the only null guard, because there is no lookup that would fail
        // first. A null rootView is reported with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is used directly as tvValue, so any view that is not a TextView causes a
        // ClassCastException here.
        TextView tvValue = (TextView) rootView;

        return new ItemTablePeopleBinding((TextView) rootView, tvValue);
    }
}
