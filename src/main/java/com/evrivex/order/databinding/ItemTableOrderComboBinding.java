/*
 * Exposes the views of the item_table_order_combo layout, rooted in a LinearLayoutCompat, through
 * typed fields. Inflation ends in bind, which takes the root as contianer, finds nine required
 * descendants in a fixed order and passes all of them to the private constructor. A missing
 * descendant ends bind with a NullPointerException naming its resource, so a returned binding
 * never holds a null view.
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

public final class ItemTableOrderComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the root itself, so it and getRoot return the same view.
   */
  @NonNull
  public final LinearLayoutCompat contianer;

  @NonNull
  public final ImageView ivSelected;

  /**
   * bind casts the view with R.id.line to ImageView, so that ID must belong to an ImageView or one
   * of its subclasses.
   */
  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llOrderSet;

  @NonNull
  public final TextView tvDelayTag;

  @NonNull
  public final TextView tvFoodOrderTime;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderType;

  private ItemTableOrderComboBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contianer, @NonNull ImageView ivSelected,
      @NonNull ImageView line, @NonNull LinearLayout llOrderSet, @NonNull TextView tvDelayTag,
      @NonNull TextView tvFoodOrderTime, @NonNull TextView tvOrderName,
      @NonNull TextView tvOrderNum, @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.contianer = contianer;
    this.ivSelected = ivSelected;
    this.line = line;
    this.llOrderSet = llOrderSet;
    this.tvDelayTag = tvDelayTag;
    this.tvFoodOrderTime = tvFoodOrderTime;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableOrderComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; root layout attributes that need a
    // parent stay unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableOrderComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done afterwards by addView, so bind receives the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_table_order_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableOrderComboBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first step is the root cast, not a lookup. A root that is not a LinearLayoutCompat
      // therefore throws ClassCastException before any child is searched.
      LinearLayoutCompat contianer = (LinearLayoutCompat) rootView;

      // Each lookup records its ID first. For example, if iv_selected and line exist but
      // ll_order_set does not, the break leaves id at R.id.ll_order_set, and the message names
      // that resource.
      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = (ImageView) rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_order_set;
      LinearLayout llOrderSet = (LinearLayout) rootView.findViewById(id);
      if (llOrderSet == null) {
        break missingId;
      }

      id = R.id.tv_delay_tag;
      TextView tvDelayTag = (TextView) rootView.findViewById(id);
      if (tvDelayTag == null) {
        break missingId;
      }

      id = R.id.tv_food_order_time;
      TextView tvFoodOrderTime = (TextView) rootView.findViewById(id);
      if (tvFoodOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = (TextView) rootView.findViewById(id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = (TextView) rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = (TextView) rootView.findViewById(id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = (TextView) rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      return new ItemTableOrderComboBinding((LinearLayoutCompat) rootView, contianer, ivSelected,
          line, llOrderSet, tvDelayTag, tvFoodOrderTime, tvOrderName, tvOrderNum, tvOrderPrice,
          tvOrderType);
    }
    // Reached only through a break; getResourceName gives the readable name for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
