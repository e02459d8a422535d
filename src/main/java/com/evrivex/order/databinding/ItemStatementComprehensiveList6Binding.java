/*
 * Binds one inflated item_statement_comprehensive_list6 tree to a ConstraintLayout root and five
 * TextViews, giving callers direct field access. Inflation always flows into bind, which checks
 * the ids for amount, name, refund amount, sales and tip pay amount in that order. Only when all
 * five are found does the private constructor run; otherwise a NullPointerException names the
 * first id that was not found. The fields are final and set once, so the binding mirrors the tree
 * it was built from.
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
 * Binding class for the item_statement_comprehensive_list6 layout resource
 */
public final class ItemStatementComprehensiveList6Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountTextView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView statementRefundAmountTextView;

    @NonNull
    public final TextView statementSalesTextView;

    @NonNull
    public final TextView tipPayAmountTextView;

    private ItemStatementComprehensiveList6Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountTextView,
            @NonNull TextView nameTextView,
            @NonNull TextView statementRefundAmountTextView,
            @NonNull TextView statementSalesTextView,
            @NonNull TextView tipPayAmountTextView) {
        this.rootView = rootView;
        this.amountTextView = amountTextView;
        this.nameTextView = nameTextView;
        this.statementRefundAmountTextView = statementRefundAmountTextView;
        this.statementSalesTextView = statementSalesTextView;
        this.tipPayAmountTextView = tipPayAmountTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatementComprehensiveList6Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container LayoutParams and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStatementComprehensiveList6Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater only uses parent for LayoutParams; the code below
        // attaches by hand and throws NullPointerException if attachToParent is true while parent
        // is null.
        View root = inflater.inflate(R.layout.item_statement_comprehensive_list6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatementComprehensiveList6Binding bind(@NonNull View rootView) {
        int id;
        // The label gives every failed lookup one exit, with id left at the id that failed.
        missingId: {
            id = R.id.amount_text_view;
            TextView amountTextView = rootView.findViewById(id);
            if (amountTextView == null) {
                break missingId;
            }

            id = R.id.name_text_view;
            TextView nameTextView = rootView.findViewById(id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.statement_refund_amount_text_view;
            TextView statementRefundAmountTextView = rootView.findViewById(id);
            if (statementRefundAmountTextView == null) {
                break missingId;
            }

            id = R.id.statement_sales_text_view;
            TextView statementSalesTextView = rootView.findViewById(id);
            if (statementSalesTextView == null) {
                break missingId;
            }

            // Example: a layout that has the first four ids but not tip_pay_amount_text_view
            // passes four checks and breaks here, so the message names tip_pay_amount_text_view.
            id = R.id.tip_pay_amount_text_view;
            TextView tipPayAmountTextView = rootView.findViewById(id);
            if (tipPayAmountTextView == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed; the root cast throws ClassCastException if
            // the root is another view type.
            return new ItemStatementComprehensiveList6Binding((ConstraintLayout) rootView, amountTextView,
                    nameTextView, statementRefundAmountTextView, statementSalesTextView, tipPayAmountTextView);
        }
        // getResourceName turns the numeric id into its full package:id/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
