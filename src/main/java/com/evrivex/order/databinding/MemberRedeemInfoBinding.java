/*
 * Holds the member redeem info layout's root ConstraintLayout with seven child views: two buttons,
 * three text views, an image view and a LinearLayout. Callers inflate through either inflate
 * overload or pass an existing tree straight to bind, and both routes end in bind. bind checks the
 * seven IDs in a fixed alphabetical order and constructs the holder only when all are found. The
 * fields are final and set once in the private constructor, so an instance keeps referring to the
 * same views for its whole life.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class MemberRedeemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegistCancel;

  @NonNull
  public final Button btRegistConfirm;

  @NonNull
  public final TextView deductedPointTextView;

  @NonNull
  public final TextView deductedPriceTextView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llActionRegister;

  @NonNull
  public final TextView memberPointTextView;

  /**
   * Private, so instances come only from bind after every view has been checked; the three
   * TextView parameters share a type, so swapping two of them at the call site would still compile
   * but bind the wrong views.
   */
  private MemberRedeemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btRegistCancel, @NonNull Button btRegistConfirm,
      @NonNull TextView deductedPointTextView, @NonNull TextView deductedPriceTextView,
      @NonNull ImageView line, @NonNull LinearLayout llActionRegister,
      @NonNull TextView memberPointTextView) {
    this.rootView = rootView;
    this.btRegistCancel = btRegistCancel;
    this.btRegistConfirm = btRegistConfirm;
    this.deductedPointTextView = deductedPointTextView;
    this.deductedPriceTextView = deductedPriceTextView;
    this.line = line;
    this.llActionRegister = llActionRegister;
    this.memberPointTextView = memberPointTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRedeemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberRedeemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params; the addView below
    // does the attaching and fails with NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.member_redeem_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberRedeemInfoBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Each failed lookup breaks to the throw below with id holding that lookup's ID; for example,
    // if only ll_action_register is absent, the first five lookups succeed, id ends as that ID,
    // and the message names it.
    missingId: {
      id = R.id.bt_regist_cancel;
      // findViewById searches the root and its descendants; if an ID were repeated, only the first
      // match in traversal would be bound.
      Button btRegistCancel = rootView.findViewById(id);
      if (btRegistCancel == null) {
        break missingId;
      }

      id = R.id.bt_regist_confirm;
      Button btRegistConfirm = rootView.findViewById(id);
      if (btRegistConfirm == null) {
        break missingId;
      }

      id = R.id.deducted_point_text_view;
      TextView deductedPointTextView = rootView.findViewById(id);
      if (deductedPointTextView == null) {
        break missingId;
      }

      id = R.id.deducted_price_text_view;
      TextView deductedPriceTextView = rootView.findViewById(id);
      if (deductedPriceTextView == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_action_register;
      LinearLayout llActionRegister = rootView.findViewById(id);
      if (llActionRegister == null) {
        break missingId;
      }

      id = R.id.member_point_text_view;
      TextView memberPointTextView = rootView.findViewById(id);
      if (memberPointTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after all
      // seven children were found.
      return new MemberRedeemInfoBinding((ConstraintLayout) rootView, btRegistCancel,
          btRegistConfirm, deductedPointTextView, deductedPriceTextView, line, llActionRegister,
          memberPointTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // stays readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
