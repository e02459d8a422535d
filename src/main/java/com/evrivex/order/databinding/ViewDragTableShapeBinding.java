/*
 * Binds the view_drag_table_shape layout: a FrameLayout root containing a DragTableShapeView. bind
 * makes a single id lookup for the shape view and reuses the root for the second reference. A
 * binding therefore needs only that one child to exist.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.tableshapeview2.DragTableShapeView;

public final class ViewDragTableShapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragTableShapeView dragTableShapeView;

  /**
   * Same object as the value that getRoot returns.
   */
  @NonNull
  public final FrameLayout flRoot;

  private ViewDragTableShapeBinding(@NonNull FrameLayout rootView,
      @NonNull DragTableShapeView dragTableShapeView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.dragTableShapeView = dragTableShapeView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDragTableShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDragTableShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root is returned rather than the parent. A true
    // attachToParent then adds it here and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_drag_table_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDragTableShapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.drag_table_shape_view;
      DragTableShapeView dragTableShapeView = rootView.findViewById(id);
      if (dragTableShapeView == null) {
        break missingId;
      }

      // Not searched by id: the root itself is cast to FrameLayout. This reference cannot be
      // missing, only of the wrong type.
      FrameLayout flRoot = (FrameLayout) rootView;

      return new ViewDragTableShapeBinding((FrameLayout) rootView, dragTableShapeView, flRoot);
    }
    // The only id that can reach this message is drag_table_shape_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
