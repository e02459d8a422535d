/*
 * Binds an inflated item_statement_comprehensive_right_list tree to its ConstraintLayout root plus
 * two TextViews, the name and right order number views. Inflation always goes through bind, which
 * finds the name view first and the order number view second. The binding is built only if both
 * are found; otherwise a NullPointerException names the missing id.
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
 * Binding class for the item_statement_comprehensive_right_list layout resource
 */
public final class ItemStatementComprehensiveRightListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView rightOrderNumberTextView;

    private ItemStatementComprehensiveRightListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView nameTextView,
            @NonNull TextView rightOrderNumberTextView) {
        this.rootView = rootView;
        this.nameTextView = nameTextView;
        this.rightOrderNumberTextView = rightOrderNumberTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatementComprehensiveRightListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStatementComprehensiveRightListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach; parent only informs LayoutParams, and attaching below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_statement_comprehensive_right_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatementComprehensiveRightListBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out keeps id at the failed lookup so the message below names it.
        missingId: {
            id = R.id.name_text_view;
            TextView nameTextView = rootView.findViewById(id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.right_order_number_text_view;
            TextView rightOrderNumberTextView = rootView.findViewById(id);
            if (rightOrderNumberTextView == null) {
                break missingId;
            }

            // Only reached after both lookups succeed; the cast throws ClassCastException for a
            // root that is not a ConstraintLayout.
            return new ItemStatementComprehensiveRightListBinding((ConstraintLayout) rootView, nameTextView,
                    rightOrderNumberTextView);
        }
        // Example: if name_text_view is absent, the second lookup never runs and the message names
        // name_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
