/*
 * Binds a LinearLayout root holding a product RecyclerView and four TextViews found by the ids
 * tv_cancel, tv_range, tv_save and tv_selected. The inflate overloads load
 * layout_drawer_print_product_select and pass the root to bind. bind resolves the five views in a
 * fixed order and either returns a binding holding all of them or throws naming the first id that
 * was missing. The fields are final references that callers use to fill the list and attach
 * handlers.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutDrawerPrintProductSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerProduct;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvRange;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSelected;

    private LayoutDrawerPrintProductSelectBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerProduct, @NonNull TextView tvCancel,
            @NonNull TextView tvRange, @NonNull TextView tvSave, @NonNull TextView tvSelected) {
        this.rootView = rootView;
        this.recyclerProduct = recyclerProduct;
        this.tvCancel = tvCancel;
        this.tvRange = tvRange;
        this.tvSave = tvSave;
        this.tvSelected = tvSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDrawerPrintProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root detached and without container layout params, because no parent
        // is given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDrawerPrintProductSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root the parent's layout params while
        // still returning the root. The addView that follows needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_drawer_print_product_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDrawerPrintProductSelectBinding bind(@NonNull View rootView) {
        int id;
        // The recycler is looked up first and tv_selected last, and the first null ends the
        // search. For example, a missing tv_save is reported even if tv_selected is also absent.
        missingId: {
            id = R.id.recycler_product;
            RecyclerView recyclerProduct = rootView.findViewById(id);
            if (recyclerProduct == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_range;
            TextView tvRange = rootView.findViewById(id);
            if (tvRange == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_selected;
            TextView tvSelected = rootView.findViewById(id);
            if (tvSelected == null) {
                break missingId;
            }

            // Built only after every lookup succeeds. The root has to be a LinearLayout or this
            // cast throws ClassCastException.
            return new LayoutDrawerPrintProductSelectBinding((LinearLayout) rootView,
                    recyclerProduct, tvCancel, tvRange, tvSave, tvSelected);
        }
        // Maps the failing id to its resource name so the exception identifies which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
