/*
 * Wraps the item_split_by_price_fix_price layout in typed, non-null references to its buttons,
 * text views, containers and image views, so callers skip repeated lookups. Both inflate methods
 * end in bind, and bind can also be given a view that was inflated elsewhere. bind searches the
 * root's tree for sixteen ids in a fixed order and throws on the first one it cannot find, so a
 * built instance holds every view. The root is also stored as topViewContainer, so those two names
 * refer to one ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Instances come only from bind, through the private constructor, so every public field is set
 * once together and is final.
 */
public final class ItemSplitByPriceFixPriceBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same object that bind also stores as
   * topViewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionContainer;

  @NonNull
  public final Button btnBackOrder;

  @NonNull
  public final Button btnPriceCheckout;

  @NonNull
  public final ConstraintLayout customerAmountContainer;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final View deleteImageViewActionView;

  @NonNull
  public final LinearLayoutCompat editNoteContainer;

  @NonNull
  public final ImageView ivModifyComment;

  @NonNull
  public final ImageView ivPrintImageview;

  @NonNull
  public final Button modifyPriceButton;

  @NonNull
  public final AppCompatTextView noteTextView;

  @NonNull
  public final AppCompatTextView numberTextView;

  @NonNull
  public final AppCompatTextView pricePercentTextView;

  @NonNull
  public final AppCompatTextView priceTextView;

  @NonNull
  public final AppCompatTextView subtotalTextView;

  @NonNull
  public final AppCompatTextView taxTextView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so any change made through it
   * affects the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topViewContainer;

  /**
   * Private so that only bind can build an instance, after every lookup has succeeded; each
   * argument is stored as given, with no checks of its own.
   */
  private ItemSplitByPriceFixPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionContainer, @NonNull Button btnBackOrder,
      @NonNull Button btnPriceCheckout, @NonNull ConstraintLayout customerAmountContainer,
      @NonNull AppCompatImageView deleteImageView, @NonNull View deleteImageViewActionView,
      @NonNull LinearLayoutCompat editNoteContainer, @NonNull ImageView ivModifyComment,
      @NonNull ImageView ivPrintImageview, @NonNull Button modifyPriceButton,
      @NonNull AppCompatTextView noteTextView, @NonNull AppCompatTextView numberTextView,
      @NonNull AppCompatTextView pricePercentTextView, @NonNull AppCompatTextView priceTextView,
      @NonNull AppCompatTextView subtotalTextView, @NonNull AppCompatTextView taxTextView,
      @NonNull ConstraintLayout topViewContainer) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.btnBackOrder = btnBackOrder;
    this.btnPriceCheckout = btnPriceCheckout;
    this.customerAmountContainer = customerAmountContainer;
    this.deleteImageView = deleteImageView;
    this.deleteImageViewActionView = deleteImageViewActionView;
    this.editNoteContainer = editNoteContainer;
    this.ivModifyComment = ivModifyComment;
    this.ivPrintImageview = ivPrintImageview;
    this.modifyPriceButton = modifyPriceButton;
    this.noteTextView = noteTextView;
    this.numberTextView = numberTextView;
    this.pricePercentTextView = pricePercentTextView;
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
  public static ItemSplitByPriceFixPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitByPriceFixPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply the root's layout
    // params, and makes inflate return the new layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.item_split_by_price_fix_price, parent, false);
    // Attaching here instead of in the inflater keeps root pointing at the inflated view; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitByPriceFixPriceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the throw after the block name the view that
      // failed, and the lookups run in this fixed order.
      id = R.id.bottom_action_container;
      ConstraintLayout bottomActionContainer = rootView.findViewById(id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      // Worked example: if bottom_action_container is found but btn_back_order is not, id already
      // holds R.id.btn_back_order when the break runs, so the message names btn_back_order and the
      // later fourteen ids are never checked.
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

      id = R.id.edit_note_container;
      LinearLayoutCompat editNoteContainer = rootView.findViewById(id);
      if (editNoteContainer == null) {
        break missingId;
      }

      id = R.id.iv_modify_comment;
      ImageView ivModifyComment = rootView.findViewById(id);
      if (ivModifyComment == null) {
        break missingId;
      }

      id = R.id.iv_print_imageview;
      ImageView ivPrintImageview = rootView.findViewById(id);
      if (ivPrintImageview == null) {
        break missingId;
      }

      id = R.id.modify_price_button;
      Button modifyPriceButton = rootView.findViewById(id);
      if (modifyPriceButton == null) {
        break missingId;
      }

      id = R.id.note_text_view;
      AppCompatTextView noteTextView = rootView.findViewById(id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      AppCompatTextView numberTextView = rootView.findViewById(id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.price_percent_text_view;
      AppCompatTextView pricePercentTextView = rootView.findViewById(id);
      if (pricePercentTextView == null) {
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

      // No lookup is made here because the root serves as topViewContainer; rootView must be a
      // ConstraintLayout, or this cast throws ClassCastException, but only after all sixteen ids
      // were found.
      ConstraintLayout topViewContainer = (ConstraintLayout) rootView;

      // Reached only when all sixteen lookups returned a view, so no constructor argument is null.
      return new ItemSplitByPriceFixPriceBinding((ConstraintLayout) rootView,
          bottomActionContainer, btnBackOrder, btnPriceCheckout, customerAmountContainer,
          deleteImageView, deleteImageViewActionView, editNoteContainer, ivModifyComment,
          ivPrintImageview, modifyPriceButton, noteTextView, numberTextView, pricePercentTextView,
          priceTextView, subtotalTextView, taxTextView, topViewContainer);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/entry name,
    // and the exception reports the first missing view only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
