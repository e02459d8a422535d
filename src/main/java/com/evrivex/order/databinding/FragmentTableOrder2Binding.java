/*
 * Holds the root and two frame containers of the fragment_table_order2 layout, whose root must be
 * a LinearLayout. inflate builds the tree and hands its root to bind, which checks both containers
 * by id and throws a NullPointerException naming the first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentTableOrder2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, the same object as rootView, taken by a cast in bind rather than
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  @NonNull
  public final FrameLayout flOrderContainer;

  @NonNull
  public final FrameLayout flOrderMenu;

  private FragmentTableOrder2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerLayout, @NonNull FrameLayout flOrderContainer,
      @NonNull FrameLayout flOrderMenu) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flOrderContainer = flOrderContainer;
    this.flOrderMenu = flOrderMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that inflate returns the layout root for bind. Attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_table_order2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableOrder2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the exception below.
    int id;
    missingId: {
      // The root cast has no id check; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout drawerLayout = (LinearLayout) rootView;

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

      return new FragmentTableOrder2Binding((LinearLayout) rootView, drawerLayout, flOrderContainer,
          flOrderMenu);
    }
    // id holds fl_order_container or fl_order_menu, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
