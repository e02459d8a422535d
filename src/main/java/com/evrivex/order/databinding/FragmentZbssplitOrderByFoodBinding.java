/*
 * Binds the fragment_zbssplit_order_by_food layout, whose root is a ParentRecyclerView and whose
 * only exposed view is that root itself. bind makes no ID lookup; it checks for null and casts the
 * given view.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.recyclerview.ParentRecyclerView;

public final class FragmentZbssplitOrderByFoodBinding implements ViewBinding {
    @NonNull
    private final ParentRecyclerView rootView;

    @NonNull
    public final ParentRecyclerView rlvSplitOrder;

    private FragmentZbssplitOrderByFoodBinding(@NonNull ParentRecyclerView rootView,
            @NonNull ParentRecyclerView rlvSplitOrder) {
        // rootView and rlvSplitOrder are the same object, so either field reaches the same list.
        this.rootView = rootView;
        this.rlvSplitOrder = rlvSplitOrder;
    }

    @Override
    @NonNull
    public ParentRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZbssplitOrderByFoodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZbssplitOrderByFoodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_zbssplit_order_by_food, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentZbssplitOrderByFoodBinding bind(@NonNull View rootView) {
        // Checks for null explicitly because, without a findViewById call, nothing else here would
        // fail fast on a null argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is the list itself, so it is cast rather than searched for; a root of any
        // other type throws ClassCastException.
        ParentRecyclerView rlvSplitOrder = (ParentRecyclerView) rootView;

        return new FragmentZbssplitOrderByFoodBinding((ParentRecyclerView) rootView, rlvSplitOrder);
    }
}
