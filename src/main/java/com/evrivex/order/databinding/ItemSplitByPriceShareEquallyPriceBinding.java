/*
 * Binds the item_split_by_price_share_equally_price layout to typed fields, one per required view,
 * among them a constraint Barrier, two buttons, a checkout container and price, subtotal and tax
 * text views. Both inflate methods end in bind, which can also take a view inflated elsewhere.
 * bind searches the root's tree for fifteen ids in a fixed order and throws on the first missing
 * one, so a built instance never holds a null view. Unlike the fix-price binding above,
 * topViewContainer here is found by its own id rather than taken from the root.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Built only by bind through the private constructor, so its final public fields are all set
 * together.
 */
public final class ItemSplitByPriceShareEquallyPriceBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the view it was given into this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions against the views it references; it is bound like the
   * other children so callers can reach it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Button btnBackOrder;

  @NonNull
  public final Button btnPriceCheckout;

  @NonNull
  public final LinearLayoutCompat checkoutContainer;

  @NonNull
  public final ConstraintLayout customerAmountContainer;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final View deleteImageViewActionView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final ImageView ivPrintImageview;

  @NonNull
  public final AppCompatTextView numberTextView;

  @NonNull
  public final AppCompatTextView priceTextView;

  @NonNull
  public final AppCompatTextView subtotalTextView;

  @NonNull
  public final AppCompatTextView taxTextView;

  /**
   * Found by id under the root, so unlike the fix-price binding it need not be the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout topViewContainer;

  /**
   * Private; bind calls it only after every lookup has returned a view, and it stores the
   * arguments without checking them.
   */
  private ItemSplitByPriceShareEquallyPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View bottomView, @NonNull Button btnBackOrder,
      @NonNull Button btnPriceCheckout, @NonNull LinearLayoutCompat checkoutContainer,
      @NonNull ConstraintLayout customerAmountContainer, @NonNull AppCompatImageView deleteImageView,
      @NonNull View deleteImageViewActionView, @NonNull AppCompatTextView descriptionTextView,
      @NonNull ImageView ivPrintImageview, @NonNull AppCompatTextView numberTextView,
      @NonNull AppCompatTextView priceTextView, @NonNull AppCompatTextView subtotalTextView,
      @NonNull AppCompatTextView taxTextView, @NonNull ConstraintLayout topViewContainer) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomView = bottomView;
    this.btnBackOrder = btnBackOrder;
    this.btnPriceCheckout = btnPriceCheckout;
    this.checkoutContainer = checkoutContainer;
    this.customerAmountContainer = customerAmountContainer;
    this.deleteImageView = deleteImageView;
    this.deleteImageViewActionView = deleteImageViewActionView;
    this.descriptionTextView = descriptionTextView;
    this.ivPrintImageview = ivPrintImageview;
    this.numberTextView = numberTextView;
    this.priceTextView = priceTextView;
    this.subtotalTextView = subtotalTextView;
    this.taxTextView = taxTextView;
    this.topViewContainer = topViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitByPriceShareEquallyPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitByPriceShareEquallyPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects, while parent,
    // when given, still supplies its layout params.
    View root = inflater.inflate(R.layout.item_split_by_price_share_equally_price, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitByPriceShareEquallyPriceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Worked example: if the layout lacked R.id.barrier, id would already hold it when the break
      // runs, the throw would name barrier, and none of the other fourteen ids would be checked.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_back_order;
      Button btnBackOrder = rootView.findViewById(id);
      if (btnBackOrder == null) {
        break missingId;
      }

      id = R.id.btn_price_checkout;
      Button btnPriceCheckout = rootView.findViewById(id);
      if (btnPriceCheckout == null) {
        break missingId;
      }

      id = R.id.checkout_container;
      LinearLayoutCompat checkoutContainer = rootView.findViewById(id);
      if (checkoutContainer == null) {
        break missingId;
      }

      id = R.id.customer_amount_container;
      ConstraintLayout customerAmountContainer = rootView.findViewById(id);
      if (customerAmountContainer == null) {
        break missingId;
      }

      id = R.id.delete_image_view;
      AppCompatImageView deleteImageView = rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.delete_image_view_action_view;
      View deleteImageViewActionView = rootView.findViewById(id);
      if (deleteImageViewActionView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      AppCompatTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iv_print_imageview;
      ImageView ivPrintImageview = rootView.findViewById(id);
      if (ivPrintImageview == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      AppCompatTextView numberTextView = rootView.findViewById(id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      AppCompatTextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.subtotal_text_view;
      AppCompatTextView subtotalTextView = rootView.findViewById(id);
      if (subtotalTextView == null) {
        break missingId;
      }

      id = R.id.tax_text_view;
      AppCompatTextView taxTextView = rootView.findViewById(id);
      if (taxTextView == null) {
        break missingId;
      }

      // The last lookup; getting past it means all fifteen ids were found.
      id = R.id.top_view_container;
      ConstraintLayout topViewContainer = rootView.findViewById(id);
      if (topViewContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup, so a missing id is reported
      // ahead of a wrong root type.
      return new ItemSplitByPriceShareEquallyPriceBinding((ConstraintLayout) rootView, barrier,
          bottomView, btnBackOrder, btnPriceCheckout, checkoutContainer, customerAmountContainer,
          deleteImageView, deleteImageViewActionView, descriptionTextView, ivPrintImageview,
          numberTextView, priceTextView, subtotalTextView, taxTextView, topViewContainer);
    }
    // Converts the numeric id of the first missing view into its package:type/entry resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
