/*
 * Holds five TextViews and the plain View v_line from the item_print_scheme layout. inflate
 * creates the view tree and passes it to bind. bind looks up all six IDs in a fixed order. An
 * instance exists only when all six are found; otherwise a NullPointerException names the first
 * missing ID.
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

public final class ItemPrintSchemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvPrintDes;

  @NonNull
  public final TextView tvType;

  /**
   * Typed as a plain View, so the v_line lookup succeeds whatever widget class carries that ID.
   */
  @NonNull
  public final View vLine;

  private ItemPrintSchemeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvOperate, @NonNull TextView tvPrint, @NonNull TextView tvPrintDes,
      @NonNull TextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvOperate = tvOperate;
    this.tvPrint = tvPrint;
    this.tvPrintDes = tvPrintDes;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. Attaching happens once, through
    // addView, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_print_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintSchemeBinding bind(@NonNull View rootView) {
    int id;
    // Suppose tv_print is missing. The block exits with id equal to R.id.tv_print, tv_print_des,
    // tv_type and v_line are never looked up, and the message ends in id/tv_print.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = rootView.findViewById(id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_print;
      TextView tvPrint = rootView.findViewById(id);
      if (tvPrint == null) {
        break missingId;
      }

      id = R.id.tv_print_des;
      TextView tvPrintDes = rootView.findViewById(id);
      if (tvPrintDes == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last. A root of another type throws ClassCastException
      // only after all six lookups have succeeded.
      return new ItemPrintSchemeBinding((LinearLayout) rootView, tvName, tvOperate, tvPrint,
          tvPrintDes, tvType, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
