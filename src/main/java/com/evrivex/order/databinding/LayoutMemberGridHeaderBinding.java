/*
 * Binds the member grid header row: a LinearLayout root containing twelve TextViews, one per
 * column heading, such as name, phone, points, order count and the registration and order times.
 * inflate creates the row and bind resolves the twelve IDs one after another. Only when every one
 * is found does it call the private constructor, which stores them in final fields. A single
 * missing ID aborts the bind with a NullPointerException naming that resource.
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

public final class LayoutMemberGridHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddShop;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFirstOrderTime;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLastOrderTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRegTime;

  /**
   * All twelve parameters are TextViews, so reordering arguments still compiles but silently puts
   * views in the wrong fields. The call in bind passes them in the same alphabetical order as this
   * list.
   */
  private LayoutMemberGridHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddShop, @NonNull TextView tvBirthday, @NonNull TextView tvEmail,
      @NonNull TextView tvFirstOrderTime, @NonNull TextView tvGender,
      @NonNull TextView tvLastOrderTime, @NonNull TextView tvName, @NonNull TextView tvOperation,
      @NonNull TextView tvOrderCount, @NonNull TextView tvPhone, @NonNull TextView tvPoints,
      @NonNull TextView tvRegTime) {
    this.rootView = rootView;
    this.tvAddShop = tvAddShop;
    this.tvBirthday = tvBirthday;
    this.tvEmail = tvEmail;
    this.tvFirstOrderTime = tvFirstOrderTime;
    this.tvGender = tvGender;
    this.tvLastOrderTime = tvLastOrderTime;
    this.tvName = tvName;
    this.tvOperation = tvOperation;
    this.tvOrderCount = tvOrderCount;
    this.tvPhone = tvPhone;
    this.tvPoints = tvPoints;
    this.tvRegTime = tvRegTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberGridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberGridHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves the root's layout parameters, but attachToRoot is false, so the returned
    // view is the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.layout_member_grid_header, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberGridHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Lookups go alphabetically by ID, tv_add_shop first and tv__reg_time last. For example, if
    // tv_gender is absent, the first four lookups succeed and the fifth sets id to R.id.tv_gender
    // before leaving the block.
    missingId: {
      id = R.id.tv_add_shop;
      TextView tvAddShop = rootView.findViewById(id);
      if (tvAddShop == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_first_order_time;
      TextView tvFirstOrderTime = rootView.findViewById(id);
      if (tvFirstOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_last_order_time;
      TextView tvLastOrderTime = rootView.findViewById(id);
      if (tvLastOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      TextView tvOperation = rootView.findViewById(id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = rootView.findViewById(id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      // The ID has a double underscore, tv__reg_time, while the field is tvRegTime; a layout using
      // tv_reg_time would not be found.
      id = R.id.tv__reg_time;
      TextView tvRegTime = rootView.findViewById(id);
      if (tvRegTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise a ClassCastException is thrown.
      return new LayoutMemberGridHeaderBinding((LinearLayout) rootView, tvAddShop, tvBirthday,
          tvEmail, tvFirstOrderTime, tvGender, tvLastOrderTime, tvName, tvOperation, tvOrderCount,
          tvPhone, tvPoints, tvRegTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
