/*
 * Wraps one inflated item_editor_tip layout and exposes its four child views as fields, so callers
 * reach them without repeated lookups. Both inflate overloads lead into bind, which checks every
 * required child and only then builds the binding through the private constructor, so a returned
 * instance holds only non-null views. The root is a ConstraintLayout, and getRoot hands back the
 * same object that was inflated or passed to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.sunmi.widget.button.SwitchButton;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemEditorTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InterceptEditText etTip;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final SwitchButton sb;

  @NonNull
  public final TextView tvPerDes;

  private ItemEditorTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull InterceptEditText etTip, @NonNull ImageView ivEdit, @NonNull SwitchButton sb,
      @NonNull TextView tvPerDes) {
    this.rootView = rootView;
    this.etTip = etTip;
    this.ivEdit = ivEdit;
    this.sb = sb;
    this.tvPerDes = tvPerDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view. Adding happens below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_editor_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.et_tip;
      InterceptEditText etTip = rootView.findViewById(id);
      if (etTip == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.sb;
      SwitchButton sb = rootView.findViewById(id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tv_per_des;
      TextView tvPerDes = rootView.findViewById(id);
      if (tvPerDes == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even when all four children exist.
      return new ItemEditorTipBinding((ConstraintLayout) rootView, etTip, ivEdit, sb, tvPerDes);
    }
    // Only the first missing id in lookup order is reported. If et_tip exists but iv_edit does
    // not, id still holds R.id.iv_edit here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
