/*
 * Binds the dialog_select_lannguage layout, whose root is a ConstraintLayout, to a RecyclerView
 * and a top ImageView. inflate builds the tree and bind looks up recyclerView and then top_image.
 * A NullPointerException names the first missing id, so a returned binding holds both views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogSelectLannguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView topImage;

  private DialogSelectLannguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLannguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the caller must place getRoot() into a container or
    // dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLannguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from adding the root, and the parent only shapes layout params.
    // Adding is done just below when asked.
    View root = inflater.inflate(R.layout.dialog_select_lannguage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLannguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recyclerView id is also used by the date and week dialog layouts. findViewById
      // searches only this root's subtree, so those views are never returned here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = (ImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogSelectLannguageBinding((ConstraintLayout) rootView, recyclerView, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
