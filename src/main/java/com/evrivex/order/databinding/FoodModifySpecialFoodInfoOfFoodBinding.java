/*
 * Holds direct references to the views of one inflated layout whose root is a LinearLayout: four
 * text views (name, number, price, sku), an image view, an inner LinearLayout and a to-go tag
 * view. Callers can then read and set these views without looking them up again. Either inflate
 * overload builds R.layout.food_modify_special_food_info_of_food and passes the result to bind, or
 * a caller hands an already inflated view straight to bind. bind resolves each child by ID in a
 * fixed order and either builds the instance or throws on the first missing ID. All fields are
 * final, so one instance stays tied to one view tree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FoodModifySpecialFoodInfoOfFoodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout allContainer;
    @NonNull
    public final TextView foodModifySpecialFoodName;
    @NonNull
    public final TextView foodModifySpecialFoodNumber;
    @NonNull
    public final TextView foodModifySpecialFoodPrice;
    @NonNull
    public final TextView foodModifySpecialFoodSku;
    @NonNull
    public final ImageView line1;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final TextView tvTogoTag;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FoodModifySpecialFoodInfoOfFoodBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout allContainer, @NonNull TextView foodModifySpecialFoodName,
            @NonNull TextView foodModifySpecialFoodNumber, @NonNull TextView foodModifySpecialFoodPrice,
            @NonNull TextView foodModifySpecialFoodSku, @NonNull ImageView line1,
            @NonNull LinearLayout ll1, @NonNull TextView tvTogoTag) {
        this.rootView = rootView;
        this.allContainer = allContainer;
        this.foodModifySpecialFoodName = foodModifySpecialFoodName;
        this.foodModifySpecialFoodNumber = foodModifySpecialFoodNumber;
        this.foodModifySpecialFoodPrice = foodModifySpecialFoodPrice;
        this.foodModifySpecialFoodSku = foodModifySpecialFoodSku;
        this.line1 = line1;
        this.ll1 = ll1;
        this.tvTogoTag = tvTogoTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfFoodBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root become no LayoutParams,
        // so the view takes defaults when it is added somewhere later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfFoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies
        // LayoutParams and the addView below does the attaching. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.food_modify_special_food_info_of_food, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodModifySpecialFoodInfoOfFoodBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // The cast is unchecked: bind throws ClassCastException if the view passed in is not a
            // LinearLayout.
            LinearLayout allContainer = (LinearLayout) rootView;

            // Each step records the ID before the lookup, so when the labelled break fires, id
            // names exactly the missing view. Lookups stop at the first miss. For example, if both
            // price and sku are absent, only the price ID reaches the message.
            id = R.id.food_modify_special_food_name;
            // findViewById searches the root and its descendants, and the result is cast to the
            // declared type. A view of a different class under this ID therefore fails with
            // ClassCastException rather than returning null.
            TextView foodModifySpecialFoodName = rootView.findViewById(R.id.food_modify_special_food_name);
            if (foodModifySpecialFoodName == null) {
                break missingId;
            }

            id = R.id.food_modify_special_food_number;
            TextView foodModifySpecialFoodNumber = rootView.findViewById(R.id.food_modify_special_food_number);
            if (foodModifySpecialFoodNumber == null) {
                break missingId;
            }

            id = R.id.food_modify_special_food_price;
            TextView foodModifySpecialFoodPrice = rootView.findViewById(R.id.food_modify_special_food_price);
            if (foodModifySpecialFoodPrice == null) {
                break missingId;
            }

            id = R.id.food_modify_special_food_sku;
            TextView foodModifySpecialFoodSku = rootView.findViewById(R.id.food_modify_special_food_sku);
            if (foodModifySpecialFoodSku == null) {
                break missingId;
            }

            id = R.id.line1;
            ImageView line1 = rootView.findViewById(R.id.line1);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = rootView.findViewById(R.id.ll1);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.tv_togo_tag;
            TextView tvTogoTag = rootView.findViewById(R.id.tv_togo_tag);
            if (tvTogoTag == null) {
                break missingId;
            }

            return new FoodModifySpecialFoodInfoOfFoodBinding((LinearLayout) rootView, allContainer,
                    foodModifySpecialFoodName, foodModifySpecialFoodNumber, foodModifySpecialFoodPrice,
                    foodModifySpecialFoodSku, line1, ll1, tvTogoTag);
        }
        // Reached only through a break. Converting the integer ID to its resource name makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
