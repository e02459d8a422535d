/*
 * Binds the layout_ticket_front_large layout to a LinearLayout container, four TextViews, and the
 * root itself. inflate builds the tree and calls bind, which finds the children by id in a fixed
 * order. The root needs no lookup because it is exposed directly as layoutTicketFront. An instance
 * is returned only when every child is found, and otherwise an exception names the first missing
 * id.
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

/** Class that provides access to the views in a layout file. */
public final class LayoutTicketFrontLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCode;

  /**
   * The same object as the root, since bind assigns the root to this field instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout layoutTicketFront;

  @NonNull
  public final TextView noteCustom;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTableNumber;

  private LayoutTicketFrontLargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCode, @NonNull LinearLayout layoutTicketFront,
      @NonNull TextView noteCustom, @NonNull TextView tvOrderNumber, @NonNull TextView tvStoreName,
      @NonNull TextView tvTableNumber) {
    this.rootView = rootView;
    this.layoutCode = layoutCode;
    this.layoutTicketFront = layoutTicketFront;
    this.noteCustom = noteCustom;
    this.tvOrderNumber = tvOrderNumber;
    this.tvStoreName = tvStoreName;
    this.tvTableNumber = tvTableNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketFrontLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutTicketFrontLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ticket_front_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is layout_code, then the root cast, then note_custom, tv_order_number,
   * tv_store_name and tv_table_number; each miss breaks out at once.
   */
  @NonNull
  public static LayoutTicketFrontLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_code;
      LinearLayout layoutCode = rootView.findViewById(id);
      if (layoutCode == null) {
        break missingId;
      }

      // Not looked up, so id is left unchanged here and can never be the id reported on failure. A
      // root that is not a LinearLayout fails at this cast with a ClassCastException, after
      // layout_code was found but before the TextViews are searched.
      LinearLayout layoutTicketFront = (LinearLayout) rootView;

      id = R.id.note_custom;
      TextView noteCustom = rootView.findViewById(id);
      if (noteCustom == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = rootView.findViewById(id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_table_number;
      TextView tvTableNumber = rootView.findViewById(id);
      if (tvTableNumber == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; layoutTicketFront and the first argument are the
      // same view.
      return new LayoutTicketFrontLargeBinding((LinearLayout) rootView, layoutCode,
          layoutTicketFront, noteCustom, tvOrderNumber, tvStoreName, tvTableNumber);
    }
    // id names the lookup that returned null; for example, R.id.tv_store_name if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
