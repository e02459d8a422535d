/*
 * Binds the item_select_shop layout, a ConstraintLayout root holding two AppCompatImageViews and
 * two AppCompatTextViews. bind finds image_view, right_image_view, shop_address and shop_name in
 * that order. It builds the binding only when all four exist and otherwise throws for the first
 * one not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSelectShopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView rightImageView;

    @NonNull
    public final AppCompatTextView shopAddress;

    @NonNull
    public final AppCompatTextView shopName;

    private ItemSelectShopBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView rightImageView,
            @NonNull AppCompatTextView shopAddress, @NonNull AppCompatTextView shopName) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.rightImageView = rightImageView;
        this.shopAddress = shopAddress;
        this.shopName = shopName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false attaches nothing yet lets the inflater create layout
        // parameters for the root. addView then attaches the root when asked, which needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.item_select_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectShopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step records the ID before the lookup, so the failure path knows which view was
            // absent. If right_image_view is missing, for example, shop_address and shop_name are
            // never searched.
            id = R.id.image_view;
            AppCompatImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.right_image_view;
            AppCompatImageView rightImageView = rootView.findViewById(id);
            if (rightImageView == null) {
                break missingId;
            }

            id = R.id.shop_address;
            // The typed local casts the found view, so a plain TextView under this ID would throw
            // ClassCastException rather than a missing-view error.
            AppCompatTextView shopAddress = rootView.findViewById(id);
            if (shopAddress == null) {
                break missingId;
            }

            id = R.id.shop_name;
            AppCompatTextView shopName = rootView.findViewById(id);
            if (shopName == null) {
                break missingId;
            }

            return new ItemSelectShopBinding((ConstraintLayout) rootView, imageView, rightImageView,
                    shopAddress, shopName);
        }
        // Only a break leads here, carrying the last ID that was set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
