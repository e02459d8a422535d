/*
 * Holds direct references to the views of one inflated layout with a ConstraintLayout root: a line
 * view and name, number and price text views. inflate builds
 * R.layout.food_modify_special_food_info_of_special and hands the root to bind, which can also
 * take an already inflated view. bind checks each required ID in order and throws on the first
 * missing one. If all are present, it builds the instance through the private constructor.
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

public final class FoodModifySpecialFoodInfoOfSpecialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * bind fills this with the root view itself, making it the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout allContainer;
    /**
     * Declared as View, so whatever widget carries this ID is accepted.
     */
    @NonNull
    public final View line2;
    @NonNull
    public final TextView specialNameTextView;
    @NonNull
    public final TextView specialNumberTextView;
    @NonNull
    public final TextView specialPriceTextView;

    /**
     * Private; only bind creates instances, after checking every view is present.
     */
    private FoodModifySpecialFoodInfoOfSpecialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout allContainer, @NonNull View line2,
            @NonNull TextView specialNameTextView, @NonNull TextView specialNumberTextView,
            @NonNull TextView specialPriceTextView) {
        this.rootView = rootView;
        this.allContainer = allContainer;
        this.line2 = line2;
        this.specialNameTextView = specialNameTextView;
        this.specialNumberTextView = specialNumberTextView;
        this.specialPriceTextView = specialPriceTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfSpecialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; parent only shapes LayoutParams. If attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.food_modify_special_food_info_of_special, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfSpecialBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // Unchecked cast: a root that is not a ConstraintLayout fails with ClassCastException
            // at this point.
            ConstraintLayout allContainer = (ConstraintLayout) rootView;

            // Setting id before the lookup lets the exception below report the first absent view
            // by name.
            id = R.id.line2;
            View line2 = rootView.findViewById(R.id.line2);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.special_name_text_view;
            TextView specialNameTextView = rootView.findViewById(R.id.special_name_text_view);
            if (specialNameTextView == null) {
                break missingId;
            }

            id = R.id.special_number_text_view;
            TextView specialNumberTextView = rootView.findViewById(R.id.special_number_text_view);
            if (specialNumberTextView == null) {
                break missingId;
            }

            id = R.id.special_price_text_view;
            TextView specialPriceTextView = rootView.findViewById(R.id.special_price_text_view);
            if (specialPriceTextView == null) {
                break missingId;
            }

            return new FoodModifySpecialFoodInfoOfSpecialBinding((ConstraintLayout) rootView, allContainer,
                    line2, specialNameTextView, specialNumberTextView, specialPriceTextView);
        }
        // Runs only after a break from the labelled block; never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
