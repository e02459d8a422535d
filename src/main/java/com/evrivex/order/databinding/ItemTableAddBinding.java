/*
 * Binds the item_table_add layout, a FrameLayout root wrapping one TextView, so callers get
 * tvTableAdd without their own lookup. inflate creates the tree, and bind resolves the child or
 * throws naming its ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTableAdd;

  private ItemTableAddBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTableAdd) {
    this.rootView = rootView;
    this.tvTableAdd = tvTableAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_table_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_table_add;
      TextView tvTableAdd = (TextView) rootView.findViewById(id);
      if (tvTableAdd == null) {
        break missingId;
      }

      // Only one child is required, so reaching here means tv_table_add was found and the root
      // cast remains the last check.
      return new ItemTableAddBinding((FrameLayout) rootView, tvTableAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
