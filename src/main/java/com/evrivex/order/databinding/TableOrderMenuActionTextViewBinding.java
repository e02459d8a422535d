/*
 * Binds the table_order_menu_action_text_view layout, whose root is itself the only bound view, a
 * TextView. inflate creates the layout, and bind only checks and casts that root.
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

public final class TableOrderMenuActionTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TableOrderMenuActionTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TableOrderMenuActionTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableOrderMenuActionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching still lets the parent supply layout params for the
    // root's layout_ attributes. The one-argument overload passes null, so it applies none.
    View root = inflater.inflate(R.layout.table_order_menu_action_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableOrderMenuActionTextViewBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this null test and the cast below are the only checks. The
    // cast throws ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TableOrderMenuActionTextViewBinding((TextView) rootView);
  }
}
