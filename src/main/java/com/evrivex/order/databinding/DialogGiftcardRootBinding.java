/*
 * Inflates or wraps the dialog_giftcard_root layout and holds typed references to its FrameLayout
 * root and to its single required FrameLayout child, fl_fragments_container. Both inflate
 * overloads hand the inflated root to bind. Bind looks up the child, throws a NullPointerException
 * naming the id if the child is absent, and otherwise builds an immutable holder.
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

@SuppressWarnings("all")
public final class DialogGiftcardRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentsContainer;

  private DialogGiftcardRootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentsContainer) {
    this.rootView = rootView;
    this.flFragmentsContainer = flFragmentsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftcardRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftcardRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off at this step so that bind receives the layout's own root rather
    // than the parent. A non-null parent still lets the inflater build the root's layout params.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_giftcard_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftcardRootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_fragments_container;
      FrameLayout flFragmentsContainer = rootView.findViewById(id);
      if (flFragmentsContainer == null) {
        break missingId;
      }

      return new DialogGiftcardRootBinding((FrameLayout) rootView, flFragmentsContainer);
    }
    // Turns the numeric id into its full resource name so the exception message reads as text
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
