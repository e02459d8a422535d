/*
 * Binds the fragment_statement_sales layout, a RelativeLayout root around a single RecyclerView,
 * so the binding holds only that list and the root. inflate builds the tree without attaching,
 * adds it to parent when asked, then calls bind. bind looks up recyclerView and throws if it is
 * absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentStatementSalesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentStatementSalesBinding(@NonNull RelativeLayout rootView,
            @NonNull  RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatementSalesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatementSalesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the RelativeLayout root itself, and parent,
        // when given, only supplies its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_statement_sales, parent, false);
        // Calling with attachToParent true and a null parent fails here, because addView is called
        // on parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatementSalesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // If the layout root is not a RelativeLayout, this cast throws ClassCastException.
            return new FragmentStatementSalesBinding((RelativeLayout) rootView, recyclerView);
        }
        // With recyclerView absent, the message reads "Missing required view with ID:
        // com.evrivex.order:id/recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
