/*
 * Holds typed references to ten views of the item_order_product layout under a FrameLayout root: a
 * CardView, two nested layouts, an ImageView and six TextViews. inflate creates the view tree and
 * hands its root to bind, which can also wrap a root inflated elsewhere. bind resolves the ids in
 * a fixed order and either builds the holder or throws naming the first id not found. Every field
 * is final, so the holder never changes after construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderProductBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cvNum;

    @NonNull
    public final FrameLayout flItem;

    /**
     * Cast to RelativeLayout, so the view with id flPrice must be a RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout flPrice;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvStock;

    @NonNull
    public final TextView tvStockZero;

    /**
     * Private; bind is the only caller and passes values already checked non-null.
     */
    private ItemOrderProductBinding(@NonNull FrameLayout rootView, @NonNull CardView cvNum,
            @NonNull FrameLayout flItem, @NonNull RelativeLayout flPrice, @NonNull ImageView ivLight,
            @NonNull TextView tvName, @NonNull TextView tvName2, @NonNull TextView tvNum,
            @NonNull TextView tvPrice, @NonNull TextView tvStock, @NonNull TextView tvStockZero) {
        this.rootView = rootView;
        this.cvNum = cvNum;
        this.flItem = flItem;
        this.flPrice = flPrice;
        this.ivLight = ivLight;
        this.tvName = tvName;
        this.tvName2 = tvName2;
        this.tvNum = tvNum;
        this.tvPrice = tvPrice;
        this.tvStock = tvStock;
        this.tvStockZero = tvStockZero;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unresolved until the view is added to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and addView below attaches instead, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_order_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderProductBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // The ten lookups run in field order and stop at the first null. If tv_stock and
        // tv_stock_zero were both missing, tv_stock is named because it is ninth and tv_stock_zero
        // tenth.
        missingId: {
            id = R.id.cv_num;
            CardView cvNum = (CardView) rootView.findViewById(id);
            if (cvNum == null) {
                break missingId;
            }

            id = R.id.fl_item;
            FrameLayout flItem = (FrameLayout) rootView.findViewById(id);
            if (flItem == null) {
                break missingId;
            }

            id = R.id.flPrice;
            RelativeLayout flPrice = (RelativeLayout) rootView.findViewById(id);
            if (flPrice == null) {
                break missingId;
            }

            id = R.id.iv_light;
            ImageView ivLight = (ImageView) rootView.findViewById(id);
            if (ivLight == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_name2;
            TextView tvName2 = (TextView) rootView.findViewById(id);
            if (tvName2 == null) {
                break missingId;
            }

            // R.id.tv_num is also looked up by ItemOrderPageNumBinding, but findViewById searches
            // only this root's subtree, so the result is the view inside this item.
            id = R.id.tv_num;
            TextView tvNum = (TextView) rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = (TextView) rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_stock;
            TextView tvStock = (TextView) rootView.findViewById(id);
            if (tvStock == null) {
                break missingId;
            }

            id = R.id.tv_stock_zero;
            TextView tvStockZero = (TextView) rootView.findViewById(id);
            if (tvStockZero == null) {
                break missingId;
            }

            // The root must be a FrameLayout; another root type throws ClassCastException here
            // after all ten lookups pass.
            return new ItemOrderProductBinding((FrameLayout) rootView, cvNum, flItem, flPrice,
                    ivLight, tvName, tvName2, tvNum, tvPrice, tvStock, tvStockZero);
        }
        // getResourceName gives the package:type/entry name, so the message identifies which id is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
