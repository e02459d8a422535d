/*
 * Binds the printer more-operations dialog layout, a `LinearLayout` root, to two text views,
 * remove and update. `inflate` creates the tree from `R.layout.dialog_printer_more_operate` and
 * passes it to `bind`. `bind` resolves remove first and update second, and it returns a binding
 * only if both are present.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogPrinterMoreOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remove;

  @NonNull
  public final TextView update;

  private DialogPrinterMoreOperateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remove, @NonNull TextView update) {
    this.rootView = rootView;
    this.remove = remove;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterMoreOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterMoreOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params without being attached yet.
    View root = inflater.inflate(R.layout.dialog_printer_more_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterMoreOperateBinding bind(@NonNull View rootView) {
    int id;
    // If remove is absent, the break comes before update is searched, so the message names remove
    // even when update is missing too.
    missingId: {
      id = R.id.remove;
      TextView remove = (TextView) rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = (TextView) rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // The root is cast to `LinearLayout`, so binding a view of another type throws
      // `ClassCastException`.
      return new DialogPrinterMoreOperateBinding((LinearLayout) rootView, remove, update);
    }
    // `id` still holds the failed lookup's value, and it becomes the readable resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
