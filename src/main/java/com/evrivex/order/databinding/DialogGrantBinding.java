/*
 * Holds typed references to the sixteen required views of the dialog_grant layout and to its
 * ConstraintLayout root, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout and pass its root to bind. Bind resolves each id inside that root in a fixed
 * order, and the first id not found aborts with a NullPointerException naming it. The constructor
 * runs only once every view is present, and the finished instance never changes because every
 * field is final.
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
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.ScanView;

@SuppressWarnings("all")
public final class DialogGrantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clIndicator;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ZBSPinPasswordKeyboardView kvKeyboard;

  @NonNull
  public final LinearLayout llSection;

  /**
   * The six pwd fields are typed as plain View, so only View methods are reachable on them without
   * a cast, and bind accepts any view class at these ids.
   */
  @NonNull
  public final View pwd1;

  @NonNull
  public final View pwd2;

  @NonNull
  public final View pwd3;

  @NonNull
  public final View pwd4;

  @NonNull
  public final View pwd5;

  @NonNull
  public final View pwd6;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private DialogGrantBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ConstraintLayout clIndicator, @NonNull ImageView closeDialog,
      @NonNull ZBSPinPasswordKeyboardView kvKeyboard, @NonNull LinearLayout llSection,
      @NonNull View pwd1, @NonNull View pwd2, @NonNull View pwd3, @NonNull View pwd4,
      @NonNull View pwd5, @NonNull View pwd6, @NonNull ScanView svCode, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clIndicator = clIndicator;
    this.closeDialog = closeDialog;
    this.kvKeyboard = kvKeyboard;
    this.llSection = llSection;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.svCode = svCode;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root are not turned into layout params
   * until something adds the view to a container.
   */
  @NonNull
  public static DialogGrantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off at this step, so bind sees the layout's own root. Passing parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_grant, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrantBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the
      // earliest one. For example, with both btn_confirm and tv_title absent, the message reports
      // btn_confirm.
      id = R.id.btn_confirm;
      // findViewById checks rootView itself and all its descendants. The assignment casts the
      // result, so a view of another class under this id fails with ClassCastException instead of
      // reaching the null check.
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_indicator;
      ConstraintLayout clIndicator = rootView.findViewById(id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.kv_keyboard;
      ZBSPinPasswordKeyboardView kvKeyboard = rootView.findViewById(id);
      if (kvKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_section;
      LinearLayout llSection = rootView.findViewById(id);
      if (llSection == null) {
        break missingId;
      }

      id = R.id.pwd_1;
      View pwd1 = rootView.findViewById(id);
      if (pwd1 == null) {
        break missingId;
      }

      id = R.id.pwd_2;
      View pwd2 = rootView.findViewById(id);
      if (pwd2 == null) {
        break missingId;
      }

      id = R.id.pwd_3;
      View pwd3 = rootView.findViewById(id);
      if (pwd3 == null) {
        break missingId;
      }

      id = R.id.pwd_4;
      View pwd4 = rootView.findViewById(id);
      if (pwd4 == null) {
        break missingId;
      }

      id = R.id.pwd_5;
      View pwd5 = rootView.findViewById(id);
      if (pwd5 == null) {
        break missingId;
      }

      id = R.id.pwd_6;
      View pwd6 = rootView.findViewById(id);
      if (pwd6 == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new DialogGrantBinding((ConstraintLayout) rootView, btnConfirm, clIndicator,
          closeDialog, kvKeyboard, llSection, pwd1, pwd2, pwd3, pwd4, pwd5, pwd6, svCode, tv1, tv2,
          tv3, tvTitle);
    }
    // Turns the numeric id into its full resource name, for example "com.evrivex.order:id/tv_title",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Bind throws instead of returning null, so it never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
