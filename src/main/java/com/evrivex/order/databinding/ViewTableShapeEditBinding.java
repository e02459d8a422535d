/*
 * Wraps the view_table_shape_edit layout, holding its nine child views as typed final fields under
 * a FrameLayout root. Both inflate overloads create the tree and call bind. bind finds every child
 * by id and stops at the first missing one with a NullPointerException that names its resource.
 * Unlike bindings that use the root as a field, every field here comes from an id lookup. The only
 * cast is of the root itself.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.tableshapeview2.DragTableShapeView;

/**
 * Its fields stay bound to the views of one inflated tree for the life of the binding.
 */
public final class ViewTableShapeEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clEditMenu;

  @NonNull
  public final DragTableShapeView dragTableShapeView;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ImageButton ibEdit;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrevious;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvCancel;

  private ViewTableShapeEditBinding(@NonNull FrameLayout rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout clEditMenu, @NonNull DragTableShapeView dragTableShapeView,
      @NonNull ImageButton ibDelete, @NonNull ImageButton ibEdit, @NonNull ImageButton ibNext,
      @NonNull ImageButton ibPrevious, @NonNull ImageView ivAdd, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clEditMenu = clEditMenu;
    this.dragTableShapeView = dragTableShapeView;
    this.ibDelete = ibDelete;
    this.ibEdit = ibEdit;
    this.ibNext = ibNext;
    this.ibPrevious = ibPrevious;
    this.ivAdd = ivAdd;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableShapeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes and leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableShapeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, with attach always false. The
    // following addView does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_table_shape_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, because findViewById searches the root and
    // its descendants.
    return bind(root);
  }

  @NonNull
  public static ViewTableShapeEditBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the child that could not be
    // found.
    int id;
    // A labeled block lets each of the nine null checks jump to the single error path below. Only
    // the first missing id is reported, in the order btn_save through tv_cancel.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_edit_menu;
      ConstraintLayout clEditMenu = rootView.findViewById(id);
      if (clEditMenu == null) {
        break missingId;
      }

      id = R.id.drag_table_shape_view;
      DragTableShapeView dragTableShapeView = rootView.findViewById(id);
      if (dragTableShapeView == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      ImageButton ibDelete = rootView.findViewById(id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ib_edit;
      ImageButton ibEdit = rootView.findViewById(id);
      if (ibEdit == null) {
        break missingId;
      }

      id = R.id.ib_next;
      ImageButton ibNext = rootView.findViewById(id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_previous;
      ImageButton ibPrevious = rootView.findViewById(id);
      if (ibPrevious == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casting the root happens only after all nine lookups succeed, so a root that is not a
      // FrameLayout throws ClassCastException here rather than earlier.
      return new ViewTableShapeEditBinding((FrameLayout) rootView, btnSave, clEditMenu,
          dragTableShapeView, ibDelete, ibEdit, ibNext, ibPrevious, ivAdd, tvCancel);
    }
    // Converts the failing numeric id to its resource name for the message; for example, a missing
    // ib_next is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
