/*
 * Wraps the dialog_simple_list layout, whose root is itself a RecyclerView. bind casts that root
 * and exposes the same object twice, through getRoot and through rvPaymentList; inflate builds the
 * tree before calling bind.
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

public final class DialogSimpleListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvPaymentList;

  private DialogSimpleListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvPaymentList) {
    this.rootView = rootView;
    this.rvPaymentList = rvPaymentList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the RecyclerView itself is returned; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleListBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a binding holding null fields
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: the field is the root, and a root of any other type throws
    // ClassCastException.
    RecyclerView rvPaymentList = (RecyclerView) rootView;

    return new DialogSimpleListBinding((RecyclerView) rootView, rvPaymentList);
  }
}
