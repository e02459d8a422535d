/*
 * Holds typed references to the named children of the dialog_edit_exist_partition layout: a
 * FrameLayout root containing a Button, a close image, and two FrameLayouts with two ImageViews.
 * Creation goes either through inflate, which builds the tree and calls bind, or straight through
 * bind for a tree built elsewhere. In both cases bind fails with a NullPointerException naming the
 * first missing id, so every field of a returned binding is set.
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

public final class DialogEditExistPartitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout flHPartition;

  @NonNull
  public final FrameLayout flVPartition;

  @NonNull
  public final ImageView ivHSelected;

  @NonNull
  public final ImageView ivVSelected;

  private DialogEditExistPartitionBinding(@NonNull FrameLayout rootView, @NonNull Button btnSure,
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
  public static DialogEditExistPartitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditExistPartitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // returned view stays the layout root. Attaching happens on the next line, and only when
    // requested.
    View root = inflater.inflate(R.layout.dialog_edit_exist_partition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditExistPartitionBinding bind(@NonNull View rootView) {
    // id carries the resource id of the current lookup out of the block, so the message below can
    // name it.
    int id;
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Lookups follow field order, so if both fl_h_partition and fl_v_partition are absent, only
      // fl_h_partition is reported.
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

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new DialogEditExistPartitionBinding((FrameLayout) rootView, btnSure, close,
          flHPartition, flVPartition, ivHSelected, ivVSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
