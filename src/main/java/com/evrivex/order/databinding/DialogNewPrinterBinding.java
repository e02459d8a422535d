/*
 * Binds a CardView-rooted dialog layout made of a close image and a RelativeLayout content area.
 * The inflate overloads produce the view tree, and bind resolves both children before constructing
 * the binding. A missing child throws a NullPointerException that names its resource.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogNewPrinterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout newPrinterContent;

  private DialogNewPrinterBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull RelativeLayout newPrinterContent) {
    this.rootView = rootView;
    this.close = close;
    this.newPrinterContent = newPrinterContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout parameters; with attachToParent true and parent
    // null, addView throws.
    View root = inflater.inflate(R.layout.dialog_new_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewPrinterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If close is missing, the block exits before the new_printer_content lookup, so id still
    // equals R.id.close in the message.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.new_printer_content;
      RelativeLayout newPrinterContent = rootView.findViewById(id);
      if (newPrinterContent == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if the bound root has another type.
      return new DialogNewPrinterBinding((CardView) rootView, close, newPrinterContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
