/*
 * Holds the five views of layout dialog_after_placing_an_order_fun, including a RecyclerView, each
 * found once by id. inflate builds the layout and passes its root to bind. bind looks up each view
 * in a fixed order and throws with the first missing id, so a layout lacking a view fails at bind
 * rather than on first use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/** Views of R.layout.dialog_after_placing_an_order_fun. */
public final class DialogAfterPlacingAnOrderFunBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, with every view already checked to be non-null.
   */
  private DialogAfterPlacingAnOrderFunBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull ImageView close, @NonNull RecyclerView rvOptions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.rvOptions = rvOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAfterPlacingAnOrderFunBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout_ attributes on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAfterPlacingAnOrderFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives correct LayoutParams while still returning the
    // root view, which bind needs.
    View root = inflater.inflate(R.layout.dialog_after_placing_an_order_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAfterPlacingAnOrderFunBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the view that caused the break.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rv_options;
      // rv_options is looked up as a RecyclerView, so a view of another class under that id fails
      // the cast.
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAfterPlacingAnOrderFunBinding((LinearLayout) rootView, btnCancel, btnConfirm, close, rvOptions, tvTitle);
    }
    // getResourceName turns the int id into package:id/name text, for example one ending in
    // id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
