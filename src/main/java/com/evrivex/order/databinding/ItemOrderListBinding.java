/*
 * Binds the item_order_list layout, a LinearLayoutCompat root holding an image view, a
 * LinearLayout and four text views, to final fields. inflate builds the tree and delegates to
 * bind, which resolves all six children once. Callers then reach the views through these fields
 * without searching the hierarchy again.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it receives, not by id.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llOrderSpecial;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvType;

  private ItemOrderListBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivLine,
      @NonNull LinearLayout llOrderSpecial, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvPrice, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.llOrderSpecial = llOrderSpecial;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not converted to layout params and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned root is the new item view and not
    // parent. addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A missing id stops the block at that lookup and later ids are not checked, so the message
    // names only the first missing view in the order below.
    missingId: {
      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_order_special;
      LinearLayout llOrderSpecial = rootView.findViewById(id);
      if (llOrderSpecial == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // This throws ClassCastException, not the missing-view error, if the root is not a
      // LinearLayoutCompat.
      return new ItemOrderListBinding((LinearLayoutCompat) rootView, ivLine, llOrderSpecial, tvName,
          tvNum, tvPrice, tvType);
    }
    // If tv_num is absent, for example, id still holds R.id.tv_num, and getResourceName turns it
    // into the package:id/tv_num form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
