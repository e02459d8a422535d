/*
 * Wraps the s_t_a_p_screen_header layout, a ConstraintLayout root with an amount-formula TextView
 * and a title TextView. bind looks up both in that order and either builds the binding or throws
 * naming the first id not found. Both screen bindings bind their included header through it.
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
 * View binding for {@code R.layout.s_t_a_p_screen_header}.
 */
public final class STAPScreenHeaderBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView tvAmountFormula;
    @NonNull public final TextView tvTitle;

    private STAPScreenHeaderBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView tvAmountFormula,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAmountFormula = tvAmountFormula;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static STAPScreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static STAPScreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflated view, not parent, is handed to bind. attachToParent only decides whether it
        // is also added to parent.
        View root = inflater.inflate(R.layout.s_t_a_p_screen_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static STAPScreenHeaderBinding bind(@NonNull View rootView) {
        // Id-capture label — see STAPScreenFooterBinding.
        int id;
        missingId:
        {
            // tv_amount_formula is checked first. If neither view exists, the message names it
            // rather than tv_title.
            TextView tvAmountFormula = rootView.findViewById(R.id.tv_amount_formula);
            if (tvAmountFormula == null) {
                id = R.id.tv_amount_formula;
                break missingId;
            }

            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                id = R.id.tv_title;
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout. When called from a screen
            // binding, that is the view carrying the l_header id.
            return new STAPScreenHeaderBinding((ConstraintLayout) rootView, tvAmountFormula, tvTitle);
        }

        // getResourceName turns the integer id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
