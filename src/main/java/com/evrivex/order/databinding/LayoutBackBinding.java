package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the 'layout_back' layout file. Provides direct references to
 * the views of that layout. Instances of this class are obtained through its static
 * {@code inflate} and {@code bind} methods.
 */
public final class LayoutBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBack;

  private LayoutBackBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutBack) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link LayoutBackBinding} for the layout with the ID: R.layout.layout_back
   * to get the root view and bind references to the contained views.
   */
  @NonNull
  public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link LayoutBackBinding} for the layout with the ID: R.layout.layout_back
   * via the specified {@link LayoutInflater} to get the root view and bind references
   * to the contained views.
   *
   * @param parent The view group the layout is inflated for, or null.
   * @param attachToParent When true, the inflated root view is added to the parent.
   */
  @NonNull
  public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching here would make
    // inflate return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.layout_back, parent, false);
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
  public static LayoutBackBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null root would yield a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is itself the layoutBack view, so rootView and layoutBack always refer to
    // the same object. The cast throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout layoutBack = (RelativeLayout) rootView;

    return new LayoutBackBinding((RelativeLayout) rootView, layoutBack);
  }
}
