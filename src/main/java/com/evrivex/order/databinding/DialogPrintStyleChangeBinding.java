/*
 * Binds the print-style-change dialog layout, a `CardView` root, to an image view and a `Switch`.
 * `inflate` builds the tree from `R.layout.dialog_print_style_change` and passes it to `bind`.
 * `bind` looks up close and then swi, and it either returns a binding holding both or throws a
 * `NullPointerException` naming the first id not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogPrintStyleChangeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Switch swi;

  private DialogPrintStyleChangeBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull Switch swi) {
    this.rootView = rootView;
    this.close = close;
    this.swi = swi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintStyleChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintStyleChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here; attaching follows only when the
    // flag is true.
    View root = inflater.inflate(R.layout.dialog_print_style_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintStyleChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.swi;
      // The cast requires the swi element in the layout to be an `android.widget.Switch`; a view
      // of another class throws `ClassCastException`.
      Switch swi = (Switch) rootView.findViewById(id);
      if (swi == null) {
        break missingId;
      }

      // This is reached only after both lookups return non-null, and the root must be a
      // `CardView`.
      return new DialogPrintStyleChangeBinding((CardView) rootView, close, swi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
