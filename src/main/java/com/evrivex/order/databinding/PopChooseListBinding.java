/*
 * Wraps the pop_choose_list layout, whose root is the app's ShadowLayout and which holds one
 * RecyclerView, rv_menu_list. Both inflate overloads end in bind. bind looks up the list, casts
 * the root and returns the binding, or throws a NullPointerException naming the missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ShadowLayout;

public final class PopChooseListBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final RecyclerView rvMenuList;

  private PopChooseListBinding(@NonNull ShadowLayout rootView, @NonNull RecyclerView rvMenuList) {
    this.rootView = rootView;
    this.rvMenuList = rvMenuList;
  }

  /**
   * Returns the root typed as ShadowLayout, so callers get the custom type without casting.
   */
  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation; the view is added to it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChooseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the failure path always reports rv_menu_list.
      id = R.id.rv_menu_list;
      RecyclerView rvMenuList = rootView.findViewById(id);
      if (rvMenuList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root element is a ShadowLayout or a
      // subclass.
      return new PopChooseListBinding((ShadowLayout) rootView, rvMenuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
