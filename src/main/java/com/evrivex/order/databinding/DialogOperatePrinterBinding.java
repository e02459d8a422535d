/*
 * Binds the dialog_operate_printer layout, whose root is a LinearLayout, to its two TextView
 * fields. The inflate overloads build the tree and pass its root to bind. bind looks up both views
 * by ID and throws if either is absent, so every instance holds both.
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

public final class DialogOperatePrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPrinter;

  @NonNull
  public final TextView searchPrinter;

  private DialogOperatePrinterBinding(@NonNull LinearLayout rootView, @NonNull TextView addPrinter,
      @NonNull TextView searchPrinter) {
    this.rootView = rootView;
    this.addPrinter = addPrinter;
    this.searchPrinter = searchPrinter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperatePrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperatePrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root rather than parent; attaching is
    // then done by hand, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_operate_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperatePrinterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so on a break it holds the absent ID. add_printer is checked
    // first, so if both views are missing, only add_printer is reported.
    missingId: {
      id = R.id.add_printer;
      TextView addPrinter = rootView.findViewById(id);
      if (addPrinter == null) {
        break missingId;
      }

      id = R.id.search_printer;
      TextView searchPrinter = rootView.findViewById(id);
      if (searchPrinter == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout.
      return new DialogOperatePrinterBinding((LinearLayout) rootView, addPrinter, searchPrinter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
