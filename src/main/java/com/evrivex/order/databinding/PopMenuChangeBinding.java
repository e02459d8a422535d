/*
 * Wraps the pop_menu_change layout, whose LinearLayout root must contain a RecyclerView with id
 * rv_menu_name; inflate delegates to bind, which either returns a binding holding both references
 * or throws naming the missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopMenuChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMenuName;

  private PopMenuChangeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMenuName) {
    this.rootView = rootView;
    this.rvMenuName = rvMenuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; attaching getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_menu_change, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_menu_name;
      RecyclerView rvMenuName = rootView.findViewById(id);
      if (rvMenuName == null) {
        break missingId;
      }

      // With one lookup, the labeled block guards only rv_menu_name; a root that is not a
      // LinearLayout fails this cast with ClassCastException.
      return new PopMenuChangeBinding((LinearLayout) rootView, rvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
