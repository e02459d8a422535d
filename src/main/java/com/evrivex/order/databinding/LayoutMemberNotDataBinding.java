/*
 * Binds the empty-state layout for members: a RelativeLayout root with one ImageView. inflate
 * builds it, and bind finds that image by R.id.iv_not_data and wraps both in the binding. A
 * missing image makes bind throw a NullPointerException naming the ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutMemberNotDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotData;

  private LayoutMemberNotDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotData) {
    this.rootView = rootView;
    this.ivNotData = ivNotData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberNotDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberNotDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the RelativeLayout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_member_not_data, parent, false);
    // Parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberNotDataBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Only one lookup happens here, so any failure reports R.id.iv_not_data.
    missingId: {
      id = R.id.iv_not_data;
      ImageView ivNotData = rootView.findViewById(id);
      if (ivNotData == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new LayoutMemberNotDataBinding((RelativeLayout) rootView, ivNotData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
