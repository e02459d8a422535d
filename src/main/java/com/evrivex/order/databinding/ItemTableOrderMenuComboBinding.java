/*
 * Holds typed references to the nine child views of the item_table_order_menu_combo layout plus
 * its RelativeLayout root. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing root to bind. Both paths go through bind, which resolves each ID in a fixed
 * order and fails on the first absent view, so a constructed binding never carries a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableOrderMenuComboBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llOrderSet;

  @NonNull
  public final TextView tvDelayTag;

  @NonNull
  public final TextView tvNotSaleTimeTag;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderType;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ItemTableOrderMenuComboBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ImageView line, @NonNull LinearLayout llOrderSet,
      @NonNull TextView tvDelayTag, @NonNull TextView tvNotSaleTimeTag,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderNum, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.line = line;
    this.llOrderSet = llOrderSet;
    this.tvDelayTag = tvDelayTag;
    this.tvNotSaleTimeTag = tvNotSaleTimeTag;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableOrderMenuComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableOrderMenuComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root rather than the parent;
    // with attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_table_order_menu_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableOrderMenuComboBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order, so when several views are missing the exception
      // names the earliest one: with both tv_delay_tag and tv_order_type absent, the message
      // reports tv_delay_tag.
      id = R.id.iv_selected;
      // findViewById searches the root and its descendants, and its generic result is cast on
      // assignment, so a view with this ID but another class throws ClassCastException instead of
      // breaking out.
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_order_set;
      LinearLayout llOrderSet = rootView.findViewById(id);
      if (llOrderSet == null) {
        break missingId;
      }

      id = R.id.tv_delay_tag;
      TextView tvDelayTag = rootView.findViewById(id);
      if (tvDelayTag == null) {
        break missingId;
      }

      id = R.id.tv_not_sale_time_tag;
      TextView tvNotSaleTimeTag = rootView.findViewById(id);
      if (tvNotSaleTimeTag == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = rootView.findViewById(id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = rootView.findViewById(id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the bound root to be a
      // RelativeLayout.
      return new ItemTableOrderMenuComboBinding((RelativeLayout) rootView, ivSelected, line,
          llOrderSet, tvDelayTag, tvNotSaleTimeTag, tvOrderName, tvOrderNum, tvOrderPrice,
          tvOrderType);
    }
    // getResourceName yields the full name in package:type/entry form, so the message points at
    // the exact ID in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
