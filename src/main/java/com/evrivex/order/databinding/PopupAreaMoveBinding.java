/*
 * Holds typed references to the popup_area_move layout, whose root is a CardView containing a
 * button and a RecyclerView. inflate creates the tree and calls bind, which finds both children by
 * id and throws a NullPointerException naming the first missing one. Unlike the pop bindings,
 * getRoot returns a CardView, so the layout's root element must be a CardView.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopupAreaMoveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnMove;

  @NonNull
  public final RecyclerView recyclerView;

  private PopupAreaMoveBinding(@NonNull CardView rootView, @NonNull Button btnMove,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnMove = btnMove;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAreaMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAreaMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the CardView root that bind casts.
    View root = inflater.inflate(R.layout.popup_area_move, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAreaMoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are written in camel case, so they must match the layout exactly as btnMove and
      // recyclerView.
      id = R.id.btnMove;
      Button btnMove = rootView.findViewById(id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; no adapter is set on the
      // RecyclerView here.
      return new PopupAreaMoveBinding((CardView) rootView, btnMove, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
