/*
 * Holds direct references to the sixteen child views of one inflated layout with a
 * ConstraintLayout root. These include a confirm button, an image, a RecyclerView, up, down, add
 * and sub image views, quantity, price, total, to-go, sku, amount and name text views, and a sku
 * container. inflate builds R.layout.food_modify_special_requirement_left and passes the root to
 * bind, which can also take an already inflated view. bind looks up each ID in a fixed order,
 * throws naming the first missing one, and otherwise passes all views positionally to the private
 * constructor. The binding only stores views; filling them and handling clicks is left to whoever
 * holds it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FoodModifySpecialRequirementLeftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Only a reference; bind attaches no click listener.
     */
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final AppCompatImageView foodImageView;
    /**
     * bind sets no adapter or layout manager here, so the holder must configure both before the
     * list shows anything.
     */
    @NonNull
    public final RecyclerView foodInfoRecycleView;
    @NonNull
    public final ImageView itemAddImageView;
    @NonNull
    public final ImageView itemDownImageView;
    @NonNull
    public final TextView itemPriceModifyTextView;
    @NonNull
    public final TextView itemQtyModifyTextView;
    @NonNull
    public final ImageView itemSubImageView;
    @NonNull
    public final TextView itemTogoTextView;
    @NonNull
    public final TextView itemTotalAmountTextView;
    @NonNull
    public final ImageView itemUpImageView;
    @NonNull
    public final LinearLayout skuLinearlayout;
    @NonNull
    public final ImageView skuSwitchImageView;
    @NonNull
    public final TextView skuTextView;
    @NonNull
    public final TextView tvFoodAmount;
    /**
     * Typed as AppCompatTextView, so the view under this ID must be that class or a subclass, not
     * just any TextView.
     */
    @NonNull
    public final AppCompatTextView tvName;

    /**
     * bind passes arguments positionally in this order. Several share a type (seven TextViews,
     * five ImageViews), so swapping two same-typed arguments would still compile but wire the
     * wrong views.
     */
    private FoodModifySpecialRequirementLeftBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnConfirm, @NonNull AppCompatImageView foodImageView,
            @NonNull RecyclerView foodInfoRecycleView, @NonNull ImageView itemAddImageView,
            @NonNull ImageView itemDownImageView, @NonNull TextView itemPriceModifyTextView,
            @NonNull TextView itemQtyModifyTextView, @NonNull ImageView itemSubImageView,
            @NonNull TextView itemTogoTextView, @NonNull TextView itemTotalAmountTextView,
            @NonNull ImageView itemUpImageView, @NonNull LinearLayout skuLinearlayout,
            @NonNull ImageView skuSwitchImageView, @NonNull TextView skuTextView,
            @NonNull TextView tvFoodAmount, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.foodImageView = foodImageView;
        this.foodInfoRecycleView = foodInfoRecycleView;
        this.itemAddImageView = itemAddImageView;
        this.itemDownImageView = itemDownImageView;
        this.itemPriceModifyTextView = itemPriceModifyTextView;
        this.itemQtyModifyTextView = itemQtyModifyTextView;
        this.itemSubImageView = itemSubImageView;
        this.itemTogoTextView = itemTogoTextView;
        this.itemTotalAmountTextView = itemTotalAmountTextView;
        this.itemUpImageView = itemUpImageView;
        this.skuLinearlayout = skuLinearlayout;
        this.skuSwitchImageView = skuSwitchImageView;
        this.skuTextView = skuTextView;
        this.tvFoodAmount = tvFoodAmount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodModifySpecialRequirementLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root's layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodModifySpecialRequirementLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies LayoutParams; addView does the attaching and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.food_modify_special_requirement_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodModifySpecialRequirementLeftBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // Sixteen lookups run in a fixed order, and each records its ID first. For example, if
            // the quantity and sku views were both absent, the exception would name only the
            // quantity ID, because the sku lookup never runs.
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.food_image_view;
            // The AppCompat widget types here and for tvName mean a plain ImageView or TextView
            // under these IDs would fail the cast.
            AppCompatImageView foodImageView = rootView.findViewById(R.id.food_image_view);
            if (foodImageView == null) {
                break missingId;
            }

            id = R.id.food_info_recycle_view;
            // findViewById searches the whole subtree, so these views may sit at any depth under
            // the root, not only as direct children.
            RecyclerView foodInfoRecycleView = rootView.findViewById(R.id.food_info_recycle_view);
            if (foodInfoRecycleView == null) {
                break missingId;
            }

            id = R.id.item_add_image_view;
            ImageView itemAddImageView = rootView.findViewById(R.id.item_add_image_view);
            if (itemAddImageView == null) {
                break missingId;
            }

            id = R.id.item_down_image_view;
            ImageView itemDownImageView = rootView.findViewById(R.id.item_down_image_view);
            if (itemDownImageView == null) {
                break missingId;
            }

            id = R.id.item_price_modify_text_view;
            TextView itemPriceModifyTextView = rootView.findViewById(R.id.item_price_modify_text_view);
            if (itemPriceModifyTextView == null) {
                break missingId;
            }

            id = R.id.item_qty_modify_text_view;
            TextView itemQtyModifyTextView = rootView.findViewById(R.id.item_qty_modify_text_view);
            if (itemQtyModifyTextView == null) {
                break missingId;
            }

            id = R.id.item_sub_image_view;
            ImageView itemSubImageView = rootView.findViewById(R.id.item_sub_image_view);
            if (itemSubImageView == null) {
                break missingId;
            }

            id = R.id.item_togo_text_view;
            TextView itemTogoTextView = rootView.findViewById(R.id.item_togo_text_view);
            if (itemTogoTextView == null) {
                break missingId;
            }

            id = R.id.item_total_amount_text_view;
            TextView itemTotalAmountTextView = rootView.findViewById(R.id.item_total_amount_text_view);
            if (itemTotalAmountTextView == null) {
                break missingId;
            }

            id = R.id.item_up_image_view;
            ImageView itemUpImageView = rootView.findViewById(R.id.item_up_image_view);
            if (itemUpImageView == null) {
                break missingId;
            }

            id = R.id.sku_linearlayout;
            LinearLayout skuLinearlayout = rootView.findViewById(R.id.sku_linearlayout);
            if (skuLinearlayout == null) {
                break missingId;
            }

            id = R.id.sku_switch_image_view;
            ImageView skuSwitchImageView = rootView.findViewById(R.id.sku_switch_image_view);
            if (skuSwitchImageView == null) {
                break missingId;
            }

            id = R.id.sku_text_view;
            TextView skuTextView = rootView.findViewById(R.id.sku_text_view);
            if (skuTextView == null) {
                break missingId;
            }

            id = R.id.tv_food_amount;
            TextView tvFoodAmount = rootView.findViewById(R.id.tv_food_amount);
            if (tvFoodAmount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            // Last lookup; passing it means every field can be filled with a non-null view.
            AppCompatTextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast only after all children are found. A root of another type therefore
            // throws ClassCastException here, not the missing-view exception.
            return new FoodModifySpecialRequirementLeftBinding((ConstraintLayout) rootView, btnConfirm,
                    foodImageView, foodInfoRecycleView, itemAddImageView, itemDownImageView,
                    itemPriceModifyTextView, itemQtyModifyTextView, itemSubImageView, itemTogoTextView,
                    itemTotalAmountTextView, itemUpImageView, skuLinearlayout, skuSwitchImageView,
                    skuTextView, tvFoodAmount, tvName);
        }
        // Only reachable through a break. The message carries the resource name of the first
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
