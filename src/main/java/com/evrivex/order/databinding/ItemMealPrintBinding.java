/*
 * Binds item_meal_print: a ConstraintLayout root with a RecyclerView for dish modifiers and text
 * views for the dish fee, name, quantity and a meal note. inflate creates the tree and passes it
 * to bind. bind looks up the five children in a fixed order and constructs the binding only if all
 * are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMealPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain reference. Nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvDishModifier;

  @NonNull
  public final TextView tvDishFee;

  @NonNull
  public final TextView tvDishName;

  @NonNull
  public final TextView tvDishQuantity;

  @NonNull
  public final TextView tvMealNote;

  private ItemMealPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDishModifier, @NonNull TextView tvDishFee,
      @NonNull TextView tvDishName, @NonNull TextView tvDishQuantity,
      @NonNull TextView tvMealNote) {
    this.rootView = rootView;
    this.rvDishModifier = rvDishModifier;
    this.tvDishFee = tvDishFee;
    this.tvDishName = tvDishName;
    this.tvDishQuantity = tvDishQuantity;
    this.tvMealNote = tvMealNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ConstraintLayout row is returned. Attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_meal_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealPrintBinding bind(@NonNull View rootView) {
    int id;
    // The order is rv_dish_modifier, tv_dish_fee, tv_dish_name, tv_dish_quantity, tv_meal_note.
    // For example, if only tv_meal_note is absent, the first four pass and the message names
    // tv_meal_note.
    missingId: {
      id = R.id.rv_dish_modifier;
      // A view under this ID that is not a RecyclerView throws ClassCastException rather than
      // breaking out.
      RecyclerView rvDishModifier = rootView.findViewById(id);
      if (rvDishModifier == null) {
        break missingId;
      }

      id = R.id.tv_dish_fee;
      TextView tvDishFee = rootView.findViewById(id);
      if (tvDishFee == null) {
        break missingId;
      }

      id = R.id.tv_dish_name;
      TextView tvDishName = rootView.findViewById(id);
      if (tvDishName == null) {
        break missingId;
      }

      id = R.id.tv_dish_quantity;
      TextView tvDishQuantity = rootView.findViewById(id);
      if (tvDishQuantity == null) {
        break missingId;
      }

      id = R.id.tv_meal_note;
      TextView tvMealNote = rootView.findViewById(id);
      if (tvMealNote == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMealPrintBinding((ConstraintLayout) rootView, rvDishModifier, tvDishFee,
          tvDishName, tvDishQuantity, tvMealNote);
    }
    // Maps the failing int ID back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
