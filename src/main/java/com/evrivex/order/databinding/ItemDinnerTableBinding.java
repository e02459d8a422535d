/*
 * Binds the item_dinner_table layout, with its RelativeLayout root, to one image view and three
 * text views for a table's name, number and remark. inflate creates the view tree and passes it to
 * bind, which finds each child by id and builds the holder. Its fields never change after
 * construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * The constructor is private, so every instance comes from bind, either directly or through
 * inflate.
 */
public final class ItemDinnerTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableNum;

  @NonNull
  public final TextView tvTableRemark;

  private ItemDinnerTableBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCode,
      @NonNull TextView tvTableName, @NonNull TextView tvTableNum,
      @NonNull TextView tvTableRemark) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.tvTableName = tvTableName;
    this.tvTableNum = tvTableNum;
    this.tvTableRemark = tvTableRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDinnerTableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDinnerTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the item root, not the parent; the manual addView
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_dinner_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDinnerTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // ivCode is checked first and tvTableRemark last; if more than one view is absent, only the
    // first in this order is reported.
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      id = R.id.tv_table_remark;
      TextView tvTableRemark = rootView.findViewById(id);
      if (tvTableRemark == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemDinnerTableBinding((RelativeLayout) rootView, ivCode, tvTableName, tvTableNum,
          tvTableRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
