/*
 * Binds the gift card payment record item layout: a LinearLayout root holding two ImageViews, info
 * and print, and two TextViews, name and price. bind takes the inflated root, resolves each child
 * by ID in the order info, print, name, price, and builds the instance only when all four exist.
 * Otherwise it throws a NullPointerException whose message holds the resource name of the first
 * child not found.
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

public final class ItemRecordPayGiftcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemRecordPayGiftcardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull ImageView ivPrint, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.ivPrint = ivPrint;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordPayGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root keeps only the layout params declared in the layout and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordPayGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params but is never attached by the inflater, because attachToRoot
    // true would return the parent instead of the inflated root. The manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_record_pay_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordPayGiftcardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Every null lookup jumps past the return to the throw, carrying the current ID. A root with
    // only tv_name absent gets past iv_info and iv_print and fails on tv_name.
    missingId: {
      id = R.id.iv_info;
      ImageView ivInfo = (ImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_print;
      ImageView ivPrint = (ImageView) rootView.findViewById(id);
      if (ivPrint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a wrong root type raises ClassCastException,
      // not the missing-view message.
      return new ItemRecordPayGiftcardBinding((LinearLayout) rootView, ivInfo, ivPrint, tvName,
          tvPrice);
    }
    // getResourceName can resolve id because it was just used in findViewById on this same root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
