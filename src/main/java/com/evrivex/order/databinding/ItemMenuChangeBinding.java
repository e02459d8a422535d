/*
 * Maps the menu-change row layout to an ImageView and two TextViews under a ConstraintLayout root.
 * inflate creates the views and always hands the row root to bind. bind finds each child by id and
 * either builds the binding or throws a NullPointerException that names the first id it could not
 * find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMenuChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvMenuTime;

  private ItemMenuChangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvMenuName, @NonNull TextView tvMenuTime) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvMenuName = tvMenuName;
    this.tvMenuTime = tvMenuTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root, which bind searches and casts;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_menu_change, parent, false);
    // A true flag with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // inside the row.
      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tv_menu_time;
      TextView tvMenuTime = rootView.findViewById(id);
      if (tvMenuTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMenuChangeBinding((ConstraintLayout) rootView, ivSelected, tvMenuName,
          tvMenuTime);
    }
    // For example, with iv_selected present and tv_menu_name absent, id holds R.id.tv_menu_name
    // here, and tv_menu_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
