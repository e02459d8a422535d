/*
 * Binds a layout whose only referenced view is its ConstraintLayout root, so the binding exposes
 * nothing beyond getRoot. inflate builds R.layout.food_modify_special_requirement_right and hands
 * the root to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FoodModifySpecialRequirementRightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FoodModifySpecialRequirementRightBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodModifySpecialRequirementRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodModifySpecialRequirementRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; parent needs to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.food_modify_special_requirement_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodModifySpecialRequirementRightBinding bind(@NonNull View rootView) {
        // With no child IDs to check, the explicit null check and the cast below are the only ways
        // bind can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException.
        return new FoodModifySpecialRequirementRightBinding((ConstraintLayout) rootView);
    }
}
