/*
 * Wraps the view tree of R.layout.fragment_default, whose root is a DrawerLayout, and holds four
 * required child views as final fields. Both inflate overloads end in bind, which looks up each
 * child by ID and throws if one is absent, so no instance exists with a missing view.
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

public final class FragmentDefaultBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flDefault;

  @NonNull
  public final FrameLayout flDrawerContainer;

  @NonNull
  public final FrameLayout flListContainer;

  @NonNull
  public final View view;

  @NonNull
  private final DrawerLayout rootView;

  /**
   * Private, so bind alone builds instances; rootView and drawerLayout receive the same
   * DrawerLayout object.
   */
  private FragmentDefaultBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flDefault, @NonNull FrameLayout flDrawerContainer,
      @NonNull FrameLayout flListContainer, @NonNull View view) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flDefault = flDefault;
    this.flDrawerContainer = flDrawerContainer;
    this.flListContainer = flListContainer;
    this.view = view;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by addView afterwards, so
    // bind always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails here with ClassCastException instead
    // of the missing-view exception below.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // A failed lookup breaks out with id still set to the ID just tried, skipping the return. For
    // example, if fl_list_container is absent, the two earlier lookups pass and the throw names
    // that entry.
    missingId: {
      id = R.id.fl_default;
      FrameLayout flDefault = rootView.findViewById(id);
      if (flDefault == null) {
        break missingId;
      }

      id = R.id.fl_drawer_container;
      FrameLayout flDrawerContainer = rootView.findViewById(id);
      if (flDrawerContainer == null) {
        break missingId;
      }

      id = R.id.fl_list_container;
      FrameLayout flListContainer = rootView.findViewById(id);
      if (flListContainer == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new FragmentDefaultBinding((DrawerLayout) rootView, drawerLayout, flDefault,
          flDrawerContainer, flListContainer, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
