/*
 * Exposes nine views of the item_tag_attr_select layout under a ConstraintLayout root. These are a
 * number label, add and subtract controls, two containers, two name labels, a price label and a
 * line view. Both inflate overloads inflate the layout without attaching it, attach it when asked,
 * and pass the root to bind. bind looks up every ID in a fixed order and throws a
 * NullPointerException naming the first one missing, so the layout must declare each ID with a
 * compatible view type.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * The fields are final and set once in the private constructor, so one instance always refers to
 * the same views of one inflated tree.
 */
public final class ItemTagAttrSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView attrNumberTextView;

    @NonNull
    public final FrameLayout btnAdd;

    @NonNull
    public final FrameLayout btnSub;

    @NonNull
    public final ConstraintLayout clActionContainer;

    @NonNull
    public final FrameLayout tagAttrBgContainer;

    @NonNull
    public final TextView tagAttrNameTextView;

    @NonNull
    public final TextView tagAttrNameTextView2;

    @NonNull
    public final TextView tagAttrPriceTextView;

    @NonNull
    public final View vLine;

    private ItemTagAttrSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView attrNumberTextView, @NonNull FrameLayout btnAdd,
            @NonNull FrameLayout btnSub, @NonNull ConstraintLayout clActionContainer,
            @NonNull FrameLayout tagAttrBgContainer, @NonNull TextView tagAttrNameTextView,
            @NonNull TextView tagAttrNameTextView2, @NonNull TextView tagAttrPriceTextView,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.attrNumberTextView = attrNumberTextView;
        this.btnAdd = btnAdd;
        this.btnSub = btnSub;
        this.clActionContainer = clActionContainer;
        this.tagAttrBgContainer = tagAttrBgContainer;
        this.tagAttrNameTextView = tagAttrNameTextView;
        this.tagAttrNameTextView2 = tagAttrNameTextView2;
        this.tagAttrPriceTextView = tagAttrPriceTextView;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagAttrSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagAttrSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's root, not the parent, reaches bind. A given parent
        // still supplies its layout parameters.
        View root = inflater.inflate(R.layout.item_tag_attr_select, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagAttrSelectBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the constructor call, and id still names the view that
        // was not found.
        missingId: {
            id = R.id.attr_number_text_view;
            TextView attrNumberTextView = rootView.findViewById(id);
            if (attrNumberTextView == null) {
                break missingId;
            }

            id = R.id.btn_add;
            // btnAdd is typed as a FrameLayout, not a Button, so the layout must declare a
            // FrameLayout or a subclass under btn_add or the assignment throws ClassCastException.
            FrameLayout btnAdd = rootView.findViewById(id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_sub;
            FrameLayout btnSub = rootView.findViewById(id);
            if (btnSub == null) {
                break missingId;
            }

            id = R.id.cl_action_container;
            // findViewById searches every descendant, so this inner ConstraintLayout is found even
            // though the root is also a ConstraintLayout.
            ConstraintLayout clActionContainer = rootView.findViewById(id);
            if (clActionContainer == null) {
                break missingId;
            }

            id = R.id.tag_attr_bg_container;
            FrameLayout tagAttrBgContainer = rootView.findViewById(id);
            if (tagAttrBgContainer == null) {
                break missingId;
            }

            id = R.id.tag_attr_name_text_view;
            TextView tagAttrNameTextView = rootView.findViewById(id);
            if (tagAttrNameTextView == null) {
                break missingId;
            }

            // tag_attr_name_text_view2 is a separate ID from tag_attr_name_text_view, so both
            // views must exist in the layout and neither stands in for the other.
            id = R.id.tag_attr_name_text_view2;
            TextView tagAttrNameTextView2 = rootView.findViewById(id);
            if (tagAttrNameTextView2 == null) {
                break missingId;
            }

            id = R.id.tag_attr_price_text_view;
            TextView tagAttrPriceTextView = rootView.findViewById(id);
            if (tagAttrPriceTextView == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top element must be of that
            // type.
            return new ItemTagAttrSelectBinding((ConstraintLayout) rootView, attrNumberTextView,
                    btnAdd, btnSub, clActionContainer, tagAttrBgContainer, tagAttrNameTextView,
                    tagAttrNameTextView2, tagAttrPriceTextView, vLine);
        }
        // The message names only the first missing ID. For example, if btn_sub and v_line are both
        // absent, only btn_sub is reported, because the lookups stop there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
