/*
 * Binds the dialog_input_gc_number layout, whose LinearLayout root must contain five required
 * views. Inflating passes the root to bind, which searches each id in order and throws a
 * NullPointerException naming the first absent one. When all five are present, bind stores them in
 * a binding whose fields are all final.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.ScanView;

@SuppressWarnings("all")
public final class DialogInputGcNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named keyboard, but its id is R.id.keyboard, not kv_keyboard as in the grant
   * layouts, so the two ids are not interchangeable.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardView keyboard;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvContent;

  /**
   * The constructor is private, so bind is the only path to an instance.
   */
  private DialogInputGcNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ZBSPinPasswordKeyboardView keyboard, @NonNull LinearLayout ll1,
      @NonNull ScanView svCode, @NonNull TextView tvAlert, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.ll1 = ll1;
    this.svCode = svCode;
    this.tvAlert = tvAlert;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputGcNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputGcNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the LinearLayout root as the view handed to bind. A null
    // parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_input_gc_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputGcNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides the reported id. For example, with ll1 and tv_content
      // both missing, the message reports ll1.
      id = R.id.keyboard;
      ZBSPinPasswordKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = rootView.findViewById(id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // all five lookups have passed.
      return new DialogInputGcNumberBinding((LinearLayout) rootView, keyboard, ll1, svCode,
          tvAlert, tvContent);
    }
    // The resource name, such as "com.evrivex.order:id/tv_alert", makes the exception identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
