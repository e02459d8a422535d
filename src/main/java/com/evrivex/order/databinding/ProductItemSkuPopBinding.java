/*
 * Wraps the product_item_sku_pop layout, a ConstraintLayout root with a name TextView and a price
 * TextView, in typed fields. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by id and builds the binding, or throws naming the first view it could
 * not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * View binding for {@code R.layout.product_item_sku_pop}.
 */
public final class ProductItemSkuPopBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView tvName;
    @NonNull public final TextView tvPrice;

    private ProductItemSkuPopBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView tvName,
                                     @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductItemSkuPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductItemSkuPopBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view to it. Attaching is done separately below, so bind always
        // receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.product_item_sku_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemSkuPopBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, tv_name then tv_price. id is set before each lookup, so a break
        // leaves it holding the id that came back null. If tv_name exists but tv_price does not,
        // the message names tv_price.
        missingId2:
        {
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) break missingId2;
            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(R.id.tv_price);
            if (tvPrice == null) break missingId2;

            // The cast requires rootView to be the layout's ConstraintLayout root. Any other View
            // type throws ClassCastException here.
            return new ProductItemSkuPopBinding((ConstraintLayout) rootView, tvName, tvPrice);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
