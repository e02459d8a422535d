/*
 * Binds the item_dinner_area layout, whose root is a RelativeLayout, to typed fields: a drag
 * image, a minus image and two text views for an area's name and number. inflate builds the tree
 * and hands it to bind, which looks up the four children by id and stores them with the root. The
 * background field is not looked up; it is the root itself, so background and getRoot return the
 * same object.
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

public final class ItemDinnerAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvAreaNum;

  private ItemDinnerAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView ivDrag, @NonNull ImageView ivMinus,
      @NonNull TextView tvAreaName, @NonNull TextView tvAreaNum) {
    this.rootView = rootView;
    this.background = background;
    this.ivDrag = ivDrag;
    this.ivMinus = ivMinus;
    this.tvAreaName = tvAreaName;
    this.tvAreaNum = tvAreaNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root carries no container layout parameters and stays unattached.
   */
  @NonNull
  public static ItemDinnerAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDinnerAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the item view. The addView below attaches it only
    // when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_dinner_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of the root to RelativeLayout comes before any lookup, so a root of another type
   * fails with ClassCastException before any missing view is reported.
   */
  @NonNull
  public static ItemDinnerAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    RelativeLayout background = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_drag;
      ImageView ivDrag = rootView.findViewById(id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = rootView.findViewById(id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_area_num;
      TextView tvAreaNum = rootView.findViewById(id);
      if (tvAreaNum == null) {
        break missingId;
      }

      // rootView and background are the same view, passed twice.
      return new ItemDinnerAreaBinding((RelativeLayout) rootView, background, ivDrag, ivMinus,
          tvAreaName, tvAreaNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
