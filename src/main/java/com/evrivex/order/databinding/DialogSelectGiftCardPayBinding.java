/*
 * Binds the dialog_select_gift_card_pay layout, a ConstraintLayout root with nineteen child views.
 * These include three buttons, a close icon, a RadioGroup with two RadioButtons, an
 * AppCompatEditText with a hint TextView, a custom GiftCardNumberKeyboardView, a RecyclerView with
 * a LinearLayout beside it, nested containers, a Guideline and two plain views. inflate creates
 * the tree and calls bind, which resolves each child by id in the order the fields are declared. A
 * binding is returned only if all nineteen are found. Otherwise a NullPointerException names the
 * first id that was not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.member.view.GiftCardNumberKeyboardView;

public final class DialogSelectGiftCardPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final ConstraintLayout clInputContainer;

  /**
   * Held as a plain View, so bind accepts any view type that carries the guideline_column_split
   * id.
   */
  @NonNull
  public final View guidelineColumnSplit;

  /**
   * Unlike the field above, this one is cast to Guideline in bind, so the view with this id must
   * be a Guideline or a subclass of it.
   */
  @NonNull
  public final Guideline guidelineInputSplit;

  @NonNull
  public final ImageView ivClose;

  /**
   * bind casts the found view to GiftCardNumberKeyboardView, so the layout must use that class for
   * keyboard_view, or a ClassCastException follows.
   */
  @NonNull
  public final GiftCardNumberKeyboardView keyboardView;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llGiftCardListEmptyView;

  /**
   * bind only checks that rb_card_no and rb_mobile exist somewhere under the root. It does not
   * check that they sit inside rgInputMode.
   */
  @NonNull
  public final RadioButton rbCardNo;

  @NonNull
  public final RadioButton rbMobile;

  @NonNull
  public final RadioGroup rgInputMode;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final TextView tvInputHint;

  /**
   * Typed as AppCompatEditText, so the layout entry for tv_input_value must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatEditText tvInputValue;

  @NonNull
  public final TextView tvLeftTitle;

  /**
   * Also held as a plain View, so its type in the layout is not checked.
   */
  @NonNull
  public final View viewLeftBottomDivider;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * all nineteen lookups return non-null.
   */
  private DialogSelectGiftCardPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull Button btnQuery,
      @NonNull ConstraintLayout clInputContainer, @NonNull View guidelineColumnSplit,
      @NonNull Guideline guidelineInputSplit, @NonNull ImageView ivClose,
      @NonNull GiftCardNumberKeyboardView keyboardView, @NonNull ConstraintLayout leftContainer,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llGiftCardListEmptyView,
      @NonNull RadioButton rbCardNo, @NonNull RadioButton rbMobile,
      @NonNull RadioGroup rgInputMode, @NonNull RecyclerView rvCards, @NonNull TextView tvInputHint,
      @NonNull AppCompatEditText tvInputValue, @NonNull TextView tvLeftTitle,
      @NonNull View viewLeftBottomDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnQuery = btnQuery;
    this.clInputContainer = clInputContainer;
    this.guidelineColumnSplit = guidelineColumnSplit;
    this.guidelineInputSplit = guidelineInputSplit;
    this.ivClose = ivClose;
    this.keyboardView = keyboardView;
    this.leftContainer = leftContainer;
    this.llActions = llActions;
    this.llGiftCardListEmptyView = llGiftCardListEmptyView;
    this.rbCardNo = rbCardNo;
    this.rbMobile = rbMobile;
    this.rgInputMode = rgInputMode;
    this.rvCards = rvCards;
    this.tvInputHint = tvInputHint;
    this.tvInputValue = tvInputValue;
    this.tvLeftTitle = tvLeftTitle;
    this.viewLeftBottomDivider = viewLeftBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGiftCardPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGiftCardPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_gift_card_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGiftCardPayBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the lines after the labeled block can report which view
    // was missing.
    int id;
    // The order matters for error reporting. With btn_query and rv_cards both absent, the break
    // happens at btn_query and rv_cards is never checked.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = (Button) rootView.findViewById(id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.cl_input_container;
      ConstraintLayout clInputContainer = (ConstraintLayout) rootView.findViewById(id);
      if (clInputContainer == null) {
        break missingId;
      }

      id = R.id.guideline_column_split;
      // No cast is applied here, which is why the field above is a plain View.
      View guidelineColumnSplit = rootView.findViewById(id);
      if (guidelineColumnSplit == null) {
        break missingId;
      }

      id = R.id.guideline_input_split;
      Guideline guidelineInputSplit = (Guideline) rootView.findViewById(id);
      if (guidelineInputSplit == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      // A view of the wrong class under keyboard_view fails at this cast with ClassCastException,
      // not with the missing-view exception.
      GiftCardNumberKeyboardView keyboardView = (GiftCardNumberKeyboardView) rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      ConstraintLayout leftContainer = (ConstraintLayout) rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = (LinearLayout) rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_gift_card_list_empty_view;
      LinearLayout llGiftCardListEmptyView = (LinearLayout) rootView.findViewById(id);
      if (llGiftCardListEmptyView == null) {
        break missingId;
      }

      id = R.id.rb_card_no;
      RadioButton rbCardNo = (RadioButton) rootView.findViewById(id);
      if (rbCardNo == null) {
        break missingId;
      }

      id = R.id.rb_mobile;
      RadioButton rbMobile = (RadioButton) rootView.findViewById(id);
      if (rbMobile == null) {
        break missingId;
      }

      id = R.id.rg_input_mode;
      RadioGroup rgInputMode = (RadioGroup) rootView.findViewById(id);
      if (rgInputMode == null) {
        break missingId;
      }

      id = R.id.rv_cards;
      RecyclerView rvCards = (RecyclerView) rootView.findViewById(id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.tv_input_hint;
      TextView tvInputHint = (TextView) rootView.findViewById(id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.tv_input_value;
      AppCompatEditText tvInputValue = (AppCompatEditText) rootView.findViewById(id);
      if (tvInputValue == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = (TextView) rootView.findViewById(id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.view_left_bottom_divider;
      // The last lookup, again uncast, so any View with this id passes.
      View viewLeftBottomDivider = rootView.findViewById(id);
      if (viewLeftBottomDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind must be given this layout's root itself and
      // not a descendant or a wrapper.
      return new DialogSelectGiftCardPayBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnQuery, clInputContainer, guidelineColumnSplit, guidelineInputSplit, ivClose,
          keyboardView, leftContainer, llActions, llGiftCardListEmptyView, rbCardNo, rbMobile,
          rgInputMode, rvCards, tvInputHint, tvInputValue, tvLeftTitle, viewLeftBottomDivider);
    }
    // For example, if only rv_cards is absent, the fourteen lookups before it succeed, and the
    // message ends in id/rv_cards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
