/*
 * Binds the pop_info_tax_pay layout into final fields: a ConstraintLayout root with an ImageView,
 * a RecyclerView, four TextViews and two plain Views. Control runs from either inflate overload
 * into bind, which searches for each child by id. It constructs the binding only when all eight
 * are found; the first missing id aborts with a NullPointerException naming it. The private
 * constructor sets each field once.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding for the layout named
 * {@code R.layout.pop_info_tax_pay}.
 */
@SuppressWarnings("unused")
public final class PopInfoTaxPayBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field comes from the view with the matching R.id, for example rvTax from rv_tax, and is
     * non-null in every constructed instance.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvTax;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvStrAmount;

    @NonNull
    public final TextView tvTable;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vL1;

    @NonNull
    public final View vL2;

    private PopInfoTaxPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvTax, @NonNull TextView tvAmount,
            @NonNull TextView tvStrAmount, @NonNull TextView tvTable, @NonNull TextView tvTitle,
            @NonNull View vL1, @NonNull View vL2) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvTax = rvTax;
        this.tvAmount = tvAmount;
        this.tvStrAmount = tvStrAmount;
        this.tvTable = tvTable;
        this.tvTitle = tvTitle;
        this.vL1 = vL1;
        this.vL2 = vL2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopInfoTaxPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopInfoTaxPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attaching, so attachment happens only through
        // the explicit addView below.
        View root = inflater.inflate(R.layout.pop_info_tax_pay, parent, false);
        // This branch requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopInfoTaxPayBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found.
        int id;
        // Lookups run in declaration order. A break from any of them skips the return and falls
        // through to the error path after the block.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_tax;
            // The generic findViewById casts to the declared type on assignment. A view with id
            // rv_tax that is not a RecyclerView therefore throws ClassCastException instead of
            // reaching the null check.
            RecyclerView rvTax = rootView.findViewById(id);
            if (rvTax == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_str_amount;
            TextView tvStrAmount = rootView.findViewById(id);
            if (tvStrAmount == null) {
                break missingId;
            }

            id = R.id.tv_table;
            TextView tvTable = rootView.findViewById(id);
            if (tvTable == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_l1;
            View vL1 = rootView.findViewById(id);
            if (vL1 == null) {
                break missingId;
            }

            id = R.id.v_l2;
            View vL2 = rootView.findViewById(id);
            if (vL2 == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the root cast requires a
            // ConstraintLayout root.
            return new PopInfoTaxPayBinding((ConstraintLayout) rootView, ivClose, rvTax, tvAmount,
                    tvStrAmount, tvTable, tvTitle, vL1, vL2);
        }
        // Turns the int id into its resource name; for example, an absent tv_table yields a
        // message ending in id/tv_table.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
