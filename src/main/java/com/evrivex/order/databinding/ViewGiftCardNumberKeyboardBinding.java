/*
 * Binds the view_gift_card_number_keyboard layout, a ConstraintLayout keypad, to 17 typed
 * children: eleven Buttons, five Guidelines and a delete ImageView. inflate creates the tree and
 * passes it to bind. bind checks every child in declaration order and throws on the first one
 * missing. The constructor is private, so each instance comes from bind and has every field set.
 * Callers attach listeners or read positions through the public final fields; the binding itself
 * stores nothing else.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewGiftCardNumberKeyboardBinding implements ViewBinding {
  /**
   * Private root, typed as ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnKey0 and btnKey00 are separate views with separate IDs, btn_key_0 and btn_key_00.
   */
  @NonNull
  public final Button btnKey0;

  @NonNull
  public final Button btnKey00;

  @NonNull
  public final Button btnKey1;

  @NonNull
  public final Button btnKey2;

  @NonNull
  public final Button btnKey3;

  @NonNull
  public final Button btnKey4;

  @NonNull
  public final Button btnKey5;

  @NonNull
  public final Button btnKey6;

  @NonNull
  public final Button btnKey7;

  @NonNull
  public final Button btnKey8;

  @NonNull
  public final Button btnKey9;

  /**
   * Guidelines have IDs in the layout and are bound like any other child. Removing one from the
   * XML makes bind throw, even though it is not a visible key.
   */
  @NonNull
  public final Guideline guidelineKeyCol1;

  @NonNull
  public final Guideline guidelineKeyCol2;

  @NonNull
  public final Guideline guidelineKeyRow1;

  @NonNull
  public final Guideline guidelineKeyRow2;

  @NonNull
  public final Guideline guidelineKeyRow3;

  /**
   * The only ImageView in this binding; all the other key views are Buttons or Guidelines.
   */
  @NonNull
  public final ImageView ivKeyDelete;

  /**
   * Eleven consecutive Button parameters and five Guideline parameters mean that swapping two
   * arguments in the call at the end of bind still compiles. Their order must stay aligned with
   * the field assignments.
   */
  private ViewGiftCardNumberKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnKey0, @NonNull Button btnKey00, @NonNull Button btnKey1,
      @NonNull Button btnKey2, @NonNull Button btnKey3, @NonNull Button btnKey4,
      @NonNull Button btnKey5, @NonNull Button btnKey6, @NonNull Button btnKey7,
      @NonNull Button btnKey8, @NonNull Button btnKey9, @NonNull Guideline guidelineKeyCol1,
      @NonNull Guideline guidelineKeyCol2, @NonNull Guideline guidelineKeyRow1,
      @NonNull Guideline guidelineKeyRow2, @NonNull Guideline guidelineKeyRow3,
      @NonNull ImageView ivKeyDelete) {
    this.rootView = rootView;
    this.btnKey0 = btnKey0;
    this.btnKey00 = btnKey00;
    this.btnKey1 = btnKey1;
    this.btnKey2 = btnKey2;
    this.btnKey3 = btnKey3;
    this.btnKey4 = btnKey4;
    this.btnKey5 = btnKey5;
    this.btnKey6 = btnKey6;
    this.btnKey7 = btnKey7;
    this.btnKey8 = btnKey8;
    this.btnKey9 = btnKey9;
    this.guidelineKeyCol1 = guidelineKeyCol1;
    this.guidelineKeyCol2 = guidelineKeyCol2;
    this.guidelineKeyRow1 = guidelineKeyRow1;
    this.guidelineKeyRow2 = guidelineKeyRow2;
    this.guidelineKeyRow3 = guidelineKeyRow3;
    this.ivKeyDelete = ivKeyDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftCardNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the keypad root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftCardNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below, so the View returned here is always the keypad's own
    // root, which bind expects.
    View root = inflater.inflate(R.layout.view_gift_card_number_keyboard, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftCardNumberKeyboardBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Seventeen lookups share one labeled block. Any null breaks out, and id keeps the ID of that
    // failing lookup for the message.
    missingId: {
      id = R.id.btn_key_0;
      Button btnKey0 = rootView.findViewById(id);
      if (btnKey0 == null) {
        break missingId;
      }

      id = R.id.btn_key_00;
      Button btnKey00 = rootView.findViewById(id);
      if (btnKey00 == null) {
        break missingId;
      }

      id = R.id.btn_key_1;
      Button btnKey1 = rootView.findViewById(id);
      if (btnKey1 == null) {
        break missingId;
      }

      id = R.id.btn_key_2;
      Button btnKey2 = rootView.findViewById(id);
      if (btnKey2 == null) {
        break missingId;
      }

      id = R.id.btn_key_3;
      Button btnKey3 = rootView.findViewById(id);
      if (btnKey3 == null) {
        break missingId;
      }

      id = R.id.btn_key_4;
      Button btnKey4 = rootView.findViewById(id);
      if (btnKey4 == null) {
        break missingId;
      }

      id = R.id.btn_key_5;
      Button btnKey5 = rootView.findViewById(id);
      if (btnKey5 == null) {
        break missingId;
      }

      id = R.id.btn_key_6;
      Button btnKey6 = rootView.findViewById(id);
      if (btnKey6 == null) {
        break missingId;
      }

      id = R.id.btn_key_7;
      Button btnKey7 = rootView.findViewById(id);
      if (btnKey7 == null) {
        break missingId;
      }

      id = R.id.btn_key_8;
      Button btnKey8 = rootView.findViewById(id);
      if (btnKey8 == null) {
        break missingId;
      }

      id = R.id.btn_key_9;
      Button btnKey9 = rootView.findViewById(id);
      if (btnKey9 == null) {
        break missingId;
      }

      // Guideline lookups come after all the buttons. If a button and a guideline are both
      // missing, the error names the button.
      id = R.id.guideline_key_col_1;
      Guideline guidelineKeyCol1 = rootView.findViewById(id);
      if (guidelineKeyCol1 == null) {
        break missingId;
      }

      id = R.id.guideline_key_col_2;
      Guideline guidelineKeyCol2 = rootView.findViewById(id);
      if (guidelineKeyCol2 == null) {
        break missingId;
      }

      id = R.id.guideline_key_row_1;
      Guideline guidelineKeyRow1 = rootView.findViewById(id);
      if (guidelineKeyRow1 == null) {
        break missingId;
      }

      id = R.id.guideline_key_row_2;
      Guideline guidelineKeyRow2 = rootView.findViewById(id);
      if (guidelineKeyRow2 == null) {
        break missingId;
      }

      id = R.id.guideline_key_row_3;
      Guideline guidelineKeyRow3 = rootView.findViewById(id);
      if (guidelineKeyRow3 == null) {
        break missingId;
      }

      id = R.id.iv_key_delete;
      ImageView ivKeyDelete = rootView.findViewById(id);
      if (ivKeyDelete == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout root has
      // another type. Reached only when all 17 lookups returned non-null.
      return new ViewGiftCardNumberKeyboardBinding((ConstraintLayout) rootView, btnKey0, btnKey00,
          btnKey1, btnKey2, btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8, btnKey9,
          guidelineKeyCol1, guidelineKeyCol2, guidelineKeyRow1, guidelineKeyRow2, guidelineKeyRow3,
          ivKeyDelete);
    }
    // For example, if only guideline_key_row_2 is missing, the eleven button checks and the first
    // three guideline checks pass, the fifteenth breaks, and the message names
    // guideline_key_row_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
