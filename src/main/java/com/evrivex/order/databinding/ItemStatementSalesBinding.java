/*
 * Holds typed references to the LinearLayout root and the amount, name, rank and sales TextViews
 * of an inflated item_statement_sales tree. Both inflate overloads pass the new tree to bind,
 * which looks up those ids in that order and builds the binding only when all four are present. A
 * missing child ends binding with a NullPointerException naming its id, so a returned binding
 * always has every field set.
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

/**
 * Binding class for the item_statement_sales layout resource
 */
public final class ItemStatementSalesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView rank;

    @NonNull
    public final TextView sales;

    private ItemStatementSalesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView amount,
            @NonNull TextView name,
            @NonNull TextView rank,
            @NonNull TextView sales) {
        this.rootView = rootView;
        this.amount = amount;
        this.name = name;
        this.rank = rank;
        this.sales = sales;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatementSalesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStatementSalesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes LayoutParams; the attach step below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_statement_sales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatementSalesBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps out with id left at the id that was not found.
        missingId: {
            id = R.id.amount;
            TextView amount = rootView.findViewById(id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.rank;
            TextView rank = rootView.findViewById(id);
            if (rank == null) {
                break missingId;
            }

            id = R.id.sales;
            TextView sales = rootView.findViewById(id);
            if (sales == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; a non-LinearLayout root makes the cast
            // throw ClassCastException.
            return new ItemStatementSalesBinding((LinearLayout) rootView, amount, name, rank, sales);
        }
        // Example: a layout lacking rank passes the amount and name checks, leaves id at
        // R.id.rank, and the message carries rank's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
