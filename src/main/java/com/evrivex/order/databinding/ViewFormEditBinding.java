/*
 * Binds the view_form_edit layout, a LinearLayout root holding an EditText, an inner LinearLayout
 * and four TextViews, to typed fields. inflate builds the tree and passes it to bind. bind checks
 * the six children in a fixed order and builds the binding only when every one is found. The
 * binding holds no state besides these final view references.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewFormEditBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so getRoot returns that type instead of ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout llInputWrap;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvRequire;

  private ViewFormEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull LinearLayout llInputWrap, @NonNull TextView tvError, @NonNull TextView tvHint,
      @NonNull TextView tvLabel, @NonNull TextView tvRequire) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llInputWrap = llInputWrap;
    this.tvError = tvError;
    this.tvHint = tvHint;
    this.tvLabel = tvLabel;
    this.tvRequire = tvRequire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs for its cast and
    // lookups.
    View root = inflater.inflate(R.layout.view_form_edit, parent, false);
    // Requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormEditBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id on the view that failed, so the message after the block points at that
    // exact view.
    missingId: {
      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll_input_wrap;
      LinearLayout llInputWrap = rootView.findViewById(id);
      if (llInputWrap == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_require;
      TextView tvRequire = rootView.findViewById(id);
      if (tvRequire == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. Argument order must match the
      // constructor's parameter order, because five of the arguments are TextViews and a swap
      // would still compile.
      return new ViewFormEditBinding((LinearLayout) rootView, etInput, llInputWrap, tvError, tvHint,
          tvLabel, tvRequire);
    }
    // For example, if et_input is present but ll_input_wrap is missing, the second check breaks
    // and the message names ll_input_wrap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
