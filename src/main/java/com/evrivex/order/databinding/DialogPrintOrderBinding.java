/*
 * Binds the print-order dialog layout, a `LinearLayout` root holding one `RecyclerView`, to typed
 * fields. `inflate` builds the tree from `R.layout.dialog_print_order` and `bind` then resolves
 * the single child.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogPrintOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPrintInfo;

  private DialogPrintOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPrintInfo) {
    this.rootView = rootView;
    this.rvPrintInfo = rvPrintInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Params come from parent when it is given, but attaching waits for the check below, and a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_print_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintOrderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id that can ever be reported missing is `R.id.rv_print_info`.
    missingId: {
      id = R.id.rv_print_info;
      RecyclerView rvPrintInfo = (RecyclerView) rootView.findViewById(id);
      if (rvPrintInfo == null) {
        break missingId;
      }

      // The cast requires the bound root to be a `LinearLayout`.
      return new DialogPrintOrderBinding((LinearLayout) rootView, rvPrintInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
