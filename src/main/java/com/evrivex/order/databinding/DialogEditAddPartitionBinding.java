/*
 * Gives typed access to the FrameLayout root of the dialog_edit_add_partition layout and six
 * children: a Button, three ImageViews and two FrameLayouts. The inflate overloads build the tree
 * and pass it to bind, which finds each child by id and throws a NullPointerException naming the
 * first missing one, so every field of a returned binding is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogEditAddPartitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ImageView close;

  /**
   * flHPartition and flVPartition are FrameLayouts nested inside the FrameLayout root;
   * findViewById in bind searches the whole subtree, so their depth in the layout does not matter.
   */
  @NonNull
  public final FrameLayout flHPartition;

  @NonNull
  public final FrameLayout flVPartition;

  @NonNull
  public final ImageView ivHSelected;

  @NonNull
  public final ImageView ivVSelected;

  /**
   * Private; bind passes the six children in this order, and because the ImageViews and the
   * FrameLayouts share types, swapped arguments would compile but bind the wrong views.
   */
  private DialogEditAddPartitionBinding(@NonNull FrameLayout rootView, @NonNull Button btnSure,
      @NonNull ImageView close, @NonNull FrameLayout flHPartition,
      @NonNull FrameLayout flVPartition, @NonNull ImageView ivHSelected,
      @NonNull ImageView ivVSelected) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.close = close;
    this.flHPartition = flHPartition;
    this.flVPartition = flVPartition;
    this.ivHSelected = ivHSelected;
    this.ivVSelected = ivVSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditAddPartitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditAddPartitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params based on parent while
    // keeping root as the inflated FrameLayout for bind.
    View root = inflater.inflate(R.layout.dialog_edit_add_partition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditAddPartitionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the thrown exception.
    int id;
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      // The id close is also used in dialog_down_code; the lookup searches only this root's
      // subtree, so the two layouts do not conflict.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fl_h_partition;
      FrameLayout flHPartition = rootView.findViewById(id);
      if (flHPartition == null) {
        break missingId;
      }

      id = R.id.fl_v_partition;
      FrameLayout flVPartition = rootView.findViewById(id);
      if (flVPartition == null) {
        break missingId;
      }

      id = R.id.iv_h_selected;
      ImageView ivHSelected = rootView.findViewById(id);
      if (ivHSelected == null) {
        break missingId;
      }

      id = R.id.iv_v_selected;
      ImageView ivVSelected = rootView.findViewById(id);
      if (ivVSelected == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new DialogEditAddPartitionBinding((FrameLayout) rootView, btnSure, close, flHPartition,
          flVPartition, ivHSelected, ivVSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
