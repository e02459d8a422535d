/*
 * Binds the fragment_order layout, a LinearLayout root with two FrameLayout children, to typed
 * fields. inflate produces the tree and hands it to bind, which requires both frames by id and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flOrderContainer;

  @NonNull
  public final FrameLayout flOrderMenu;

  private FragmentOrderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flOrderContainer, @NonNull FrameLayout flOrderMenu) {
    this.rootView = rootView;
    this.flOrderContainer = flOrderContainer;
    this.flOrderMenu = flOrderMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The cast fails with ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new FragmentOrderBinding((LinearLayout) rootView, flOrderContainer, flOrderMenu);
    }
    // Only reached after a break, so id is the frame that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
