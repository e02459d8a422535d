/*
 * Holds direct references to the views of one inflated layout with a ConstraintLayout root: an
 * image view, a second line view, and name, number and price text views. inflate builds
 * R.layout.food_modify_special_food_info_of_modify and passes it to bind, or callers bind an
 * existing view directly. bind looks up each required ID in turn and throws, naming the first one
 * absent. Otherwise it passes every view to the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FoodModifySpecialFoodInfoOfModifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout allContainer;
    @NonNull
    public final ImageView line1;
    /**
     * Typed as plain View, so any widget class under this ID satisfies bind without a cast
     * failure.
     */
    @NonNull
    public final View line2;
    @NonNull
    public final TextView modifyNameTextView;
    @NonNull
    public final TextView modifyNumberTextView;
    @NonNull
    public final TextView modifyPriceTextView;

    /**
     * Private; bind is the only path in and guarantees non-null arguments.
     */
    private FoodModifySpecialFoodInfoOfModifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout allContainer, @NonNull ImageView line1, @NonNull View line2,
            @NonNull TextView modifyNameTextView, @NonNull TextView modifyNumberTextView,
            @NonNull TextView modifyPriceTextView) {
        this.rootView = rootView;
        this.allContainer = allContainer;
        this.line1 = line1;
        this.line2 = line2;
        this.modifyNameTextView = modifyNameTextView;
        this.modifyNumberTextView = modifyNumberTextView;
        this.modifyPriceTextView = modifyPriceTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for LayoutParams; attaching happens via addView, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.food_modify_special_food_info_of_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfModifyBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException
            // before any child lookup.
            ConstraintLayout allContainer = (ConstraintLayout) rootView;

            // id is updated before each lookup so the thrown message names the first missing view.
            // Later IDs are never checked once one fails.
            id = R.id.line1;
            ImageView line1 = rootView.findViewById(R.id.line1);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(R.id.line2);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.modify_name_text_view;
            TextView modifyNameTextView = rootView.findViewById(R.id.modify_name_text_view);
            if (modifyNameTextView == null) {
                break missingId;
            }

            id = R.id.modify_number_text_view;
            TextView modifyNumberTextView = rootView.findViewById(R.id.modify_number_text_view);
            if (modifyNumberTextView == null) {
                break missingId;
            }

            id = R.id.modify_price_text_view;
            TextView modifyPriceTextView = rootView.findViewById(R.id.modify_price_text_view);
            if (modifyPriceTextView == null) {
                break missingId;
            }

            return new FoodModifySpecialFoodInfoOfModifyBinding((ConstraintLayout) rootView, allContainer, line1,
                    line2, modifyNameTextView, modifyNumberTextView, modifyPriceTextView);
        }
        // Only reachable by breaking out of the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
