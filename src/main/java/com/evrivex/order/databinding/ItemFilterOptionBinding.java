/*
 * Binds the item_filter_option layout, whose root is itself the single checked text view, so no
 * child lookup is needed. inflate creates the view, and bind only checks it for null and casts it,
 * exposing that one view twice: as the root and as tvLabel.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemFilterOptionBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView tvLabel;

  private ItemFilterOptionBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterOptionBinding bind(@NonNull View rootView) {
    // No id is looked up in this binding, so a null argument is the only failure reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvLabel and the root are the same object, so changing one changes what getRoot returns. A
    // view of any other type fails the cast with ClassCastException.
    AppCompatCheckedTextView tvLabel = (AppCompatCheckedTextView) rootView;

    return new ItemFilterOptionBinding((AppCompatCheckedTextView) rootView, tvLabel);
  }
}
