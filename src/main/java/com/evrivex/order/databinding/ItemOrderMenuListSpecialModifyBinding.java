/*
 * Holds typed references to eight views of the item_order_menu_list_special_modify layout under a
 * ConstraintLayout root, including an ImageView and a LinearLayout besides the text fields.
 * inflate creates the layout and calls bind, and bind also accepts a root inflated elsewhere. It
 * looks each id up in a fixed order and either constructs the holder or throws naming the first
 * missing id. All fields are final, so the holder stays as built.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderMenuListSpecialModifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Cast from container_layout11 to LinearLayoutCompat, so this layout must declare that id with
     * a compatible type.
     */
    @NonNull
    public final LinearLayoutCompat containerLayout11;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final View line;

    /**
     * Found by ll_order_sub_attrs and held as a LinearLayout; this holder only exposes it and adds
     * no children to it.
     */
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
     * Private, so instances only arise from bind after all eight lookups have returned non-null
     * views.
     */
    private ItemOrderMenuListSpecialModifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat containerLayout11, @NonNull ImageView ivHead,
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
    public static ItemOrderMenuListSpecialModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderMenuListSpecialModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only shapes layout params. addView below
        // does the attaching, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_order_menu_list_special_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderMenuListSpecialModifyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Lookups run in field order, and the first null one exits with id still naming it. If
        // ivHead and tv_special_price are both missing, ivHead is reported because it comes second
        // while tv_special_price comes eighth.
        missingId: {
            id = R.id.container_layout11;
            LinearLayoutCompat containerLayout11 = (LinearLayoutCompat) rootView.findViewById(id);
            if (containerLayout11 == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView ivHead = (ImageView) rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.line;
            // No cast here, so the view with id line may be any View subclass.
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

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after every lookup has already passed.
            return new ItemOrderMenuListSpecialModifyBinding((ConstraintLayout) rootView,
                    containerLayout11, ivHead, line, llOrderSubAttrs, specialTextView,
                    tvSpecialName, tvSpecialNum, tvSpecialPrice);
        }
        // getResourceName maps the numeric id to its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
