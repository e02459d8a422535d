/*
 * Holds typed references to the views of the shop_init_tax_setting_dialog layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind; a caller that already has an inflated root calls bind directly. bind looks up every
 * required child by ID in a fixed order and builds the instance only when all twenty views are
 * found. The first absent view stops the lookup with a NullPointerException that names its ID.
 * Every field is final and set once, so one binding always refers to the views of a single
 * inflated tree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * The private constructor leaves the static factories as the only way to get an instance, and each
 * of them passes through bind's checks.
 */
public final class ShopInitTaxSettingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final AppCompatTextView deliveryTaxSuggestTextView;

  @NonNull
  public final AppCompatTextView dineInTaxSuggestTextView;

  /**
   * The numbered containers, edit texts, left marks and percent marks form three parallel sets.
   * Each view is found by its own ID. The first edit text has no 1 suffix, matching the ID
   * input_text_view, while the others use input_text_view2 and input_text_view3.
   */
  @NonNull
  public final ConstraintLayout inputContainer1;

  @NonNull
  public final ConstraintLayout inputContainer2;

  @NonNull
  public final ConstraintLayout inputContainer3;

  @NonNull
  public final AppCompatEditText inputTextView;

  @NonNull
  public final AppCompatEditText inputTextView2;

  @NonNull
  public final AppCompatEditText inputTextView3;

  @NonNull
  public final AppCompatTextView leftTextMark1;

  @NonNull
  public final AppCompatTextView leftTextMark2;

  @NonNull
  public final AppCompatTextView leftTextMark3;

  @NonNull
  public final AppCompatTextView percentMark1;

  @NonNull
  public final AppCompatTextView percentMark2;

  @NonNull
  public final AppCompatTextView percentMark3;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatTextView selfDrawnTaxesSuggestTextView;

  @NonNull
  public final TextView topTip;

  /**
   * Stores the views exactly as bind found them and does no lookups or checks of its own, so the
   * non-null promise on each field depends on bind having run first.
   */
  private ShopInitTaxSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull ImageView closeDialog,
      @NonNull AppCompatTextView deliveryTaxSuggestTextView,
      @NonNull AppCompatTextView dineInTaxSuggestTextView,
      @NonNull ConstraintLayout inputContainer1, @NonNull ConstraintLayout inputContainer2,
      @NonNull ConstraintLayout inputContainer3, @NonNull AppCompatEditText inputTextView,
      @NonNull AppCompatEditText inputTextView2, @NonNull AppCompatEditText inputTextView3,
      @NonNull AppCompatTextView leftTextMark1, @NonNull AppCompatTextView leftTextMark2,
      @NonNull AppCompatTextView leftTextMark3, @NonNull AppCompatTextView percentMark1,
      @NonNull AppCompatTextView percentMark2, @NonNull AppCompatTextView percentMark3,
      @NonNull AppCompatButton saveButton,
      @NonNull AppCompatTextView selfDrawnTaxesSuggestTextView, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeDialog = closeDialog;
    this.deliveryTaxSuggestTextView = deliveryTaxSuggestTextView;
    this.dineInTaxSuggestTextView = dineInTaxSuggestTextView;
    this.inputContainer1 = inputContainer1;
    this.inputContainer2 = inputContainer2;
    this.inputContainer3 = inputContainer3;
    this.inputTextView = inputTextView;
    this.inputTextView2 = inputTextView2;
    this.inputTextView3 = inputTextView3;
    this.leftTextMark1 = leftTextMark1;
    this.leftTextMark2 = leftTextMark2;
    this.leftTextMark3 = leftTextMark3;
    this.percentMark1 = percentMark1;
    this.percentMark2 = percentMark2;
    this.percentMark3 = percentMark3;
    this.saveButton = saveButton;
    this.selfDrawnTaxesSuggestTextView = selfDrawnTaxesSuggestTextView;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind. Its type is ConstraintLayout because bind cast the
    // root to that class.
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's
   * layout_width and layout_height attributes are dropped. Use the three-argument overload when
   * the future container is known.
   */
  @NonNull
  public static ShopInitTaxSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopInitTaxSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. The parent only supplies layout params
    // here, and attaching is left to addView below. That way the inflater returns the layout root
    // rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.shop_init_tax_setting_dialog, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopInitTaxSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below it. Only the
    // code that follows a full set of successful lookups reaches the return inside the block.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. The
      // order of the lookups decides which missing view gets reported when more than one is
      // absent.
      id = R.id.cancel_Button;
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.delivery_tax_suggest_text_view;
      AppCompatTextView deliveryTaxSuggestTextView = rootView.findViewById(id);
      if (deliveryTaxSuggestTextView == null) {
        break missingId;
      }

      id = R.id.dine_in_tax_suggest_text_view;
      AppCompatTextView dineInTaxSuggestTextView = rootView.findViewById(id);
      if (dineInTaxSuggestTextView == null) {
        break missingId;
      }

      id = R.id.input_container1;
      ConstraintLayout inputContainer1 = rootView.findViewById(id);
      if (inputContainer1 == null) {
        break missingId;
      }

      id = R.id.input_container2;
      ConstraintLayout inputContainer2 = rootView.findViewById(id);
      if (inputContainer2 == null) {
        break missingId;
      }

      id = R.id.input_container3;
      ConstraintLayout inputContainer3 = rootView.findViewById(id);
      if (inputContainer3 == null) {
        break missingId;
      }

      id = R.id.input_text_view;
      AppCompatEditText inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.input_text_view2;
      AppCompatEditText inputTextView2 = rootView.findViewById(id);
      if (inputTextView2 == null) {
        break missingId;
      }

      id = R.id.input_text_view3;
      AppCompatEditText inputTextView3 = rootView.findViewById(id);
      if (inputTextView3 == null) {
        break missingId;
      }

      id = R.id.left_text_mark1;
      AppCompatTextView leftTextMark1 = rootView.findViewById(id);
      if (leftTextMark1 == null) {
        break missingId;
      }

      id = R.id.left_text_mark2;
      AppCompatTextView leftTextMark2 = rootView.findViewById(id);
      if (leftTextMark2 == null) {
        break missingId;
      }

      id = R.id.left_text_mark3;
      AppCompatTextView leftTextMark3 = rootView.findViewById(id);
      if (leftTextMark3 == null) {
        break missingId;
      }

      id = R.id.percent_mark1;
      AppCompatTextView percentMark1 = rootView.findViewById(id);
      if (percentMark1 == null) {
        break missingId;
      }

      id = R.id.percent_mark2;
      AppCompatTextView percentMark2 = rootView.findViewById(id);
      if (percentMark2 == null) {
        break missingId;
      }

      id = R.id.percent_mark3;
      AppCompatTextView percentMark3 = rootView.findViewById(id);
      if (percentMark3 == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.self_drawn_taxes_suggest_text_view;
      AppCompatTextView selfDrawnTaxesSuggestTextView = rootView.findViewById(id);
      if (selfDrawnTaxesSuggestTextView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ShopInitTaxSettingDialogBinding((ConstraintLayout) rootView, cancelButton,
          closeDialog, deliveryTaxSuggestTextView, dineInTaxSuggestTextView, inputContainer1,
          inputContainer2, inputContainer3, inputTextView, inputTextView2, inputTextView3,
          leftTextMark1, leftTextMark2, leftTextMark3, percentMark1, percentMark2, percentMark3,
          saveButton, selfDrawnTaxesSuggestTextView, topTip);
    }
    // getResourceName turns the integer ID into its package:type/entry form. For example, if
    // cancel_Button is found but close_dialog is not, id still equals R.id.close_dialog and the
    // message ends with id/close_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
