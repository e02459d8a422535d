/*
 * Gives typed access to the item_edit_food_delay layout: a ConstraintLayout root with a Flow
 * helper, a selection image and five text views for a food's name, extra info, count, delay time
 * and remaining time. inflate builds the view tree and hands it to bind, which looks up the seven
 * views by id in a fixed order and passes them to the private constructor. The object holds only
 * these references, all fixed at construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemEditFoodDelayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Flow helper: it positions the views it references in a row or in wrapped
   * lines, so those views are placed by it rather than by their own constraints.
   */
  @NonNull
  public final Flow flow2;

  /**
   * Typed as AppCompatImageView; it is an ImageView subclass, so it can still be used wherever an
   * ImageView is expected.
   */
  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDelayTime;

  @NonNull
  public final TextView tvFoodExtInfo;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvRemainingTime;

  private ItemEditFoodDelayBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow2,
      @NonNull AppCompatImageView ivSelected, @NonNull TextView tvCount,
      @NonNull TextView tvDelayTime, @NonNull TextView tvFoodExtInfo,
      @NonNull TextView tvFoodName, @NonNull TextView tvRemainingTime) {
    this.rootView = rootView;
    this.flow2 = flow2;
    this.ivSelected = ivSelected;
    this.tvCount = tvCount;
    this.tvDelayTime = tvDelayTime;
    this.tvFoodExtInfo = tvFoodExtInfo;
    this.tvFoodName = tvFoodName;
    this.tvRemainingTime = tvRemainingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditFoodDelayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditFoodDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the item root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_edit_food_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditFoodDelayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The layout id flow_2 maps to the field flow2, with the underscore dropped.
      id = R.id.flow_2;
      Flow flow2 = rootView.findViewById(id);
      if (flow2 == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_delay_time;
      TextView tvDelayTime = rootView.findViewById(id);
      if (tvDelayTime == null) {
        break missingId;
      }

      id = R.id.tv_food_ext_info;
      TextView tvFoodExtInfo = rootView.findViewById(id);
      if (tvFoodExtInfo == null) {
        break missingId;
      }

      id = R.id.tv_food_name;
      TextView tvFoodName = rootView.findViewById(id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = rootView.findViewById(id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      // Built only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemEditFoodDelayBinding((ConstraintLayout) rootView, flow2, ivSelected, tvCount,
          tvDelayTime, tvFoodExtInfo, tvFoodName, tvRemainingTime);
    }
    // Only the first absent view in the order above is named, for example tv_count when both
    // tv_count and tv_delay_time are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
