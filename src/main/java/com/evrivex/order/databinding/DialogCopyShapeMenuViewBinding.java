/*
 * Wraps the dialog_copy_shape_menu_view layout in typed fields. inflate builds the view tree and
 * passes its root to bind, which finds the close ImageView and the two TextViews by id anywhere
 * below that root. If all three are found, bind stores them with the root cast to CardView;
 * otherwise it throws, naming the first id it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogCopyShapeMenuViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvCreateNewTable;

  @NonNull
  public final TextView tvEditTable;

  private DialogCopyShapeMenuViewBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull TextView tvCreateNewTable, @NonNull TextView tvEditTable) {
    this.rootView = rootView;
    this.close = close;
    this.tvCreateNewTable = tvCreateNewTable;
    this.tvEditTable = tvEditTable;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyShapeMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyShapeMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the line below, so the returned view is always the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.dialog_copy_shape_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyShapeMenuViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the lookup that
    // failed. Example: if close exists but tv_create_new_table does not, the message names
    // tv_create_new_table and tv_edit_table is never checked.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_create_new_table;
      TextView tvCreateNewTable = rootView.findViewById(id);
      if (tvCreateNewTable == null) {
        break missingId;
      }

      id = R.id.tv_edit_table;
      TextView tvEditTable = rootView.findViewById(id);
      if (tvEditTable == null) {
        break missingId;
      }

      // The layout's root view must be a CardView, or this cast throws a ClassCastException.
      return new DialogCopyShapeMenuViewBinding((CardView) rootView, close, tvCreateNewTable,
          tvEditTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
