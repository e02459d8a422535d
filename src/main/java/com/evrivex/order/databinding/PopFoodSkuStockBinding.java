/*
 * Wraps the pop_food_sku_stock layout so callers reach its eleven child views through typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind finds each child by id and throws as soon as one is absent; otherwise it builds the holder
 * through the private constructor. The holder only keeps references and adds no listeners or view
 * state, so all behavior for the buttons, image views, recycler view and ScanView belongs to the
 * code that uses it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ScanView;

public final class PopFoodSkuStockBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed as ConstraintLayout because bind casts the root to that type;
   * reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView foodNameTextView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView itemAddImageView;

  @NonNull
  public final ImageView itemSubImageView;

  @NonNull
  public final TextView qtyTextView;

  @NonNull
  public final RecyclerView rvSkuRecycleView;

  @NonNull
  public final TextView skuNameTextView;

  @NonNull
  public final ScanView svCode;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found to be non-null.
   */
  private PopFoodSkuStockBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull ImageView closeDialog,
      @NonNull TextView foodNameTextView, @NonNull LinearLayout inputContainer,
      @NonNull ImageView itemAddImageView, @NonNull ImageView itemSubImageView,
      @NonNull TextView qtyTextView, @NonNull RecyclerView rvSkuRecycleView,
      @NonNull TextView skuNameTextView, @NonNull ScanView svCode) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.closeDialog = closeDialog;
    this.foodNameTextView = foodNameTextView;
    this.inputContainer = inputContainer;
    this.itemAddImageView = itemAddImageView;
    this.itemSubImageView = itemSubImageView;
    this.qtyTextView = qtyTextView;
    this.rvSkuRecycleView = rvSkuRecycleView;
    this.skuNameTextView = skuNameTextView;
    this.svCode = svCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; callers attach or show this view, and every public
    // field refers to a view found within it.
    return rootView;
  }

  @NonNull
  public static PopFoodSkuStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the XML root are not resolved against any
    // container; use the three-argument overload when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFoodSkuStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build the root's layout
    // parameters. Attaching is done separately below so that bind always receives the layout's own
    // root, not the parent that inflate returns when asked to attach.
    View root = inflater.inflate(R.layout.pop_food_sku_stock, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFoodSkuStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view that
    // was not found. For example, if bt_cancel and bt_confirm resolve but close_dialog does not,
    // id stays R.id.close_dialog and the eight later lookups are skipped.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.food_name_text_view;
      TextView foodNameTextView = rootView.findViewById(id);
      if (foodNameTextView == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.item_add_image_view;
      ImageView itemAddImageView = rootView.findViewById(id);
      if (itemAddImageView == null) {
        break missingId;
      }

      id = R.id.item_sub_image_view;
      ImageView itemSubImageView = rootView.findViewById(id);
      if (itemSubImageView == null) {
        break missingId;
      }

      id = R.id.qty_text_view;
      TextView qtyTextView = rootView.findViewById(id);
      if (qtyTextView == null) {
        break missingId;
      }

      id = R.id.rv_sku_recycle_view;
      RecyclerView rvSkuRecycleView = rootView.findViewById(id);
      if (rvSkuRecycleView == null) {
        break missingId;
      }

      id = R.id.sku_name_text_view;
      TextView skuNameTextView = rootView.findViewById(id);
      if (skuNameTextView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the layout's top element
      // to be a ConstraintLayout and throws ClassCastException otherwise.
      return new PopFoodSkuStockBinding((ConstraintLayout) rootView, btCancel, btConfirm,
          closeDialog, foodNameTextView, inputContainer, itemAddImageView, itemSubImageView,
          qtyTextView, rvSkuRecycleView, skuNameTextView, svCode);
    }
    // Turns the numeric id into its full resource name so the exception names the layout entry to
    // check rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
