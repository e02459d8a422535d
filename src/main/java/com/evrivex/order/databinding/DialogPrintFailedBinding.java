/*
 * Binds the print-failure dialog layout, whose root is a `CardView`, to three child views: two
 * text views and an image view. `inflate` creates the tree from `R.layout.dialog_print_failed` and
 * passes it to `bind`. `bind` fetches the children in a fixed order and constructs the binding
 * only if all three are found. A missing child raises a `NullPointerException` naming its resource
 * id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogPrintFailedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView click;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  private DialogPrintFailedBinding(@NonNull CardView rootView, @NonNull TextView click,
      @NonNull ImageView close, @NonNull TextView content) {
    this.rootView = rootView;
    this.click = click;
    this.close = close;
    this.content = content;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the following step when
    // requested.
    View root = inflater.inflate(R.layout.dialog_print_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintFailedBinding bind(@NonNull View rootView) {
    int id;
    // If click is found but close is not, the block exits with `id` set to `R.id.close` and
    // content is never looked up.
    missingId: {
      id = R.id.click;
      TextView click = (TextView) rootView.findViewById(id);
      if (click == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root must be a `CardView`, or this cast throws `ClassCastException`.
      return new DialogPrintFailedBinding((CardView) rootView, click, close, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
