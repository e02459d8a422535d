/*
 * Gives typed access to the title and description texts of the item_sku_sell_out layout, which is
 * rooted at a LinearLayout. inflate inflates the layout and attaches it to a parent only on
 * request. bind looks up both text views by ID. It returns a binding only when both exist, and
 * otherwise throws a NullPointerException that names the missing ID.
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

public final class ItemSkuSellOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDescript;

    @NonNull
    public final TextView tvTitle;

    private ItemSkuSellOutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDescript,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvDescript = tvDescript;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call; the binding holds no other state that
        // changes after bind.
        return rootView;
    }

    @NonNull
    public static ItemSkuSellOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkuSellOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sku_sell_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkuSellOutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run tv_descript first, then tv_title. If both are missing, only tv_descript is
        // reported, because the block is left at the first null and id keeps that value.
        missingId: {
            id = R.id.tv_descript;
            TextView tvDescript = rootView.findViewById(id);
            if (tvDescript == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemSkuSellOutBinding((LinearLayout) rootView, tvDescript, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
