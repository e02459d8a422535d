/*
 * Holds typed references to the root and four child views of the fragment_table_order layout. Both
 * inflate overloads build the tree and pass its root to bind. bind casts the root, looks up the
 * three frame containers and a plain view by id, and throws a NullPointerException naming the
 * first one not found. As a result, every field of an instance is non-null.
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
import com.evrivex.order.ui.view.drawerlayout.DrawerLayout;

/**
 * Binds R.layout.fragment_table_order. Its root type is the DrawerLayout from
 * com.evrivex.order.ui.view.drawerlayout, not the androidx one. A root of the androidx class fails
 * the cast in bind().
 */
public final class FragmentTableOrderBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flDrawerContainer;

  @NonNull
  public final FrameLayout flOrderContainer;

  @NonNull
  public final FrameLayout flOrderMenu;

  /**
   * Only its presence under R.id.view is checked. It is kept as a plain View, so no specific
   * widget class is required.
   */
  @NonNull
  public final View view;

  private FragmentTableOrderBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flDrawerContainer,
      @NonNull FrameLayout flOrderContainer, @NonNull FrameLayout flOrderMenu,
      @NonNull View view) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flDrawerContainer = flDrawerContainer;
    this.flOrderContainer = flOrderContainer;
    this.flOrderMenu = flOrderMenu;
    this.view = view;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the layout root that bind casts. An
    // attachToParent of true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_table_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableOrderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the exception below.
    int id;
    missingId: {
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in this order and each stores its id first. If fl_drawer_container and view
      // were both missing, the error would name fl_drawer_container.
      id = R.id.fl_drawer_container;
      FrameLayout flDrawerContainer = rootView.findViewById(id);
      if (flDrawerContainer == null) {
        break missingId;
      }

      id = R.id.fl_order_container;
      FrameLayout flOrderContainer = rootView.findViewById(id);
      if (flOrderContainer == null) {
        break missingId;
      }

      id = R.id.fl_order_menu;
      FrameLayout flOrderMenu = rootView.findViewById(id);
      if (flOrderMenu == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new FragmentTableOrderBinding((DrawerLayout) rootView, drawerLayout, flDrawerContainer,
          flOrderContainer, flOrderMenu, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
