/*
 * Binds the views of the fragment_label_printer layout, a LinearLayout root with eleven child
 * views, to typed public fields. Callers inflate it through either inflate method or pass an
 * existing tree to bind. bind looks up each view by id in turn and throws on the first one
 * missing, so a returned binding never holds a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentLabelPrinterBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final TextView num;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final TextView tvDimen;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrintName;

  @NonNull
  public final TextView tvTaskNum;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this, once every view has been found.
   */
  private FragmentLabelPrinterBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivMinus, @NonNull TextView num,
      @NonNull EmptyRecyclerView recyclerView, @NonNull TextView tvDimen, @NonNull TextView tvName,
      @NonNull TextView tvPrintName, @NonNull TextView tvTaskNum, @NonNull TextView tvTest,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivAdd = ivAdd;
    this.ivMinus = ivMinus;
    this.num = num;
    this.recyclerView = recyclerView;
    this.tvDimen = tvDimen;
    this.tvName = tvName;
    this.tvPrintName = tvPrintName;
    this.tvTaskNum = tvTaskNum;
    this.tvTest = tvTest;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static FragmentLabelPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own top view; parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_label_printer, parent, false);
    // parent is used without a null check here, so callers passing true must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException at the final cast if the root is not a LinearLayout, even after
   * all lookups succeed.
   */
  @NonNull
  public static FragmentLabelPrinterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing view breaks to the error path below with id holding the failed id.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      // The id is named in camelCase and used as it stands; the view there must be an
      // EmptyRecyclerView or subclass, otherwise the assignment throws ClassCastException.
      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dimen;
      TextView tvDimen = rootView.findViewById(id);
      if (tvDimen == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_print_name;
      TextView tvPrintName = rootView.findViewById(id);
      if (tvPrintName == null) {
        break missingId;
      }

      id = R.id.tv_task_num;
      TextView tvTaskNum = rootView.findViewById(id);
      if (tvTaskNum == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = rootView.findViewById(id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Argument order must match the constructor; the many TextView parameters would accept a
      // swap without a compile error.
      return new FragmentLabelPrinterBinding((LinearLayout) rootView, emptyView, ivAdd, ivMinus,
          num, recyclerView, tvDimen, tvName, tvPrintName, tvTaskNum, tvTest, tvType);
    }
    // Example: if empty_view, iv_add and iv_minus are found but num is not, id is R.id.num and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
