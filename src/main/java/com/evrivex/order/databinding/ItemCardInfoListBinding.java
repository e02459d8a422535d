/*
 * Binds item_card_info_list, whose whole layout is a single TextView with no child lookups. bind
 * only checks that the root is non-null and casts it, and both inflate overloads feed bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import java.util.Objects;

public final class ItemCardInfoListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCardInfoListBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    // The root TextView is the only view this binding exposes.
    return rootView;
  }

  @NonNull
  public static ItemCardInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardInfoListBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView on null input. This takes the place of
    // the per-ID checks that other bindings need.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the view is not a TextView.
    return new ItemCardInfoListBinding((TextView) rootView);
  }
}
