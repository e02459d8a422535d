/*
 * Holds typed references to eight views of the item_order_menu_list_special_modify_new layout
 * under a ConstraintLayout root, with the container_layout11 view itself typed as a
 * ConstraintLayout. inflate produces the view tree and calls bind, which can also wrap an existing
 * root. bind checks each id in a fixed order and either builds the holder or throws naming the
 * first missing one. Nothing is changed after construction, since every field is final.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderMenuListSpecialModifyNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Cast to ConstraintLayout, so callers can use ConstraintLayout members on it, but the layout
     * must declare container_layout11 with that type or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout containerLayout11;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llOrderSubAttrs;

    @NonNull
    public final TextView specialTextView;

    @NonNull
    public final TextView tvSpecialName;

    @NonNull
    public final TextView tvSpecialNum;

    @NonNull
    public final TextView tvSpecialPrice;

    /**
     * Reached only through bind, so each argument has already been checked non-null.
     */
    private ItemOrderMenuListSpecialModifyNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerLayout11, @NonNull ImageView ivHead,
            @NonNull View line, @NonNull LinearLayout llOrderSubAttrs,
            @NonNull TextView specialTextView, @NonNull TextView tvSpecialName,
            @NonNull TextView tvSpecialNum, @NonNull TextView tvSpecialPrice) {
        this.rootView = rootView;
        this.containerLayout11 = containerLayout11;
        this.ivHead = ivHead;
        this.line = line;
        this.llOrderSubAttrs = llOrderSubAttrs;
        this.specialTextView = specialTextView;
        this.tvSpecialName = tvSpecialName;
        this.tvSpecialNum = tvSpecialNum;
        this.tvSpecialPrice = tvSpecialPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderMenuListSpecialModifyNewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are left unresolved until the caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderMenuListSpecialModifyNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; addView below does, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_order_menu_list_special_modify_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderMenuListSpecialModifyNewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A missing view breaks out with id still set to its id. If only tv_special_num is absent,
        // the six earlier lookups pass and the message names tv_special_num.
        missingId: {
            id = R.id.container_layout11;
            ConstraintLayout containerLayout11 = (ConstraintLayout) rootView.findViewById(id);
            if (containerLayout11 == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView ivHead = (ImageView) rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.line;
            // Left as a plain View with no cast, so any view type with id line satisfies the
            // lookup.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_order_sub_attrs;
            LinearLayout llOrderSubAttrs = (LinearLayout) rootView.findViewById(id);
            if (llOrderSubAttrs == null) {
                break missingId;
            }

            id = R.id.special_text_view;
            TextView specialTextView = (TextView) rootView.findViewById(id);
            if (specialTextView == null) {
                break missingId;
            }

            id = R.id.tv_special_name;
            TextView tvSpecialName = (TextView) rootView.findViewById(id);
            if (tvSpecialName == null) {
                break missingId;
            }

            id = R.id.tv_special_num;
            TextView tvSpecialNum = (TextView) rootView.findViewById(id);
            if (tvSpecialNum == null) {
                break missingId;
            }

            id = R.id.tv_special_price;
            TextView tvSpecialPrice = (TextView) rootView.findViewById(id);
            if (tvSpecialPrice == null) {
                break missingId;
            }

            // Throws ClassCastException if the root given to bind is not a ConstraintLayout, even
            // after all lookups succeed.
            return new ItemOrderMenuListSpecialModifyNewBinding((ConstraintLayout) rootView,
                    containerLayout11, ivHead, line, llOrderSubAttrs, specialTextView,
                    tvSpecialName, tvSpecialNum, tvSpecialPrice);
        }
        // Resource names come out as package:type/entry, so the message identifies the exact
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
