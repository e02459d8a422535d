package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the 'layout_back_1' layout file. Provides direct references to
 * the views of that layout. Instances of this class are obtained through its static
 * {@code inflate} and {@code bind} methods.
 */
public final class LayoutBack1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private, so instances come only from bind, which passes ivBack only after checking it is
   * non-null.
   */
  private LayoutBack1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link LayoutBack1Binding} for the layout with the ID: R.layout.layout_back_1
   * to get the root view and bind references to the contained views.
   */
  @NonNull
  public static LayoutBack1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link LayoutBack1Binding} for the layout with the ID: R.layout.layout_back_1
   * via the specified {@link LayoutInflater} to get the root view and bind references
   * to the contained views.
   *
   * @param parent The view group the layout is inflated for, or null.
   * @param attachToParent When true, the inflated root view is added to the parent.
   */
  @NonNull
  public static LayoutBack1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching here would make
    // inflate return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.layout_back_1, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds references to the views of the given, already inflated root view.
   * @param rootView root view.
   */
  @NonNull
  public static LayoutBack1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_back is the only required view. findViewById also matches it if it is the root itself.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutBack1Binding((ConstraintLayout) rootView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
