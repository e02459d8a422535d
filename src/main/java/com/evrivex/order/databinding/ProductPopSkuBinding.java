/*
 * Wraps the product_pop_sku layout, a FrameLayout root with a single RecyclerView, so callers get
 * the list as a typed field. inflate hands the root to bind, which checks the one required child.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * View binding for {@code R.layout.product_pop_sku}.
 */
public final class ProductPopSkuBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final RecyclerView rvSku;

    private ProductPopSkuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSku) {
        this.rootView = rootView;
        this.rvSku = rvSku;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductPopSkuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductPopSkuBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_pop_sku, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductPopSkuBinding bind(@NonNull View rootView) {
        RecyclerView rvSku = rootView.findViewById(R.id.rv_sku);
        // With only one required view there is no labelled block. The message is built directly
        // from R.id.rv_sku.
        if (rvSku == null) {
            String missingId = rootView.getResources().getResourceName(R.id.rv_sku);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Reached only when rv_sku was found. The cast requires the root itself to be a
        // FrameLayout.
        return new ProductPopSkuBinding((FrameLayout) rootView, rvSku);
    }
}
