/*
 * Binds dialog_simple_text, a FrameLayout root holding one required TextView, tvPromptText.
 * inflate builds the tree and passes it to bind, which either finds the text view or throws an
 * exception naming the missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogSimpleTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPromptText;

  private DialogSimpleTextBinding(@NonNull FrameLayout rootView, @NonNull TextView tvPromptText) {
    this.rootView = rootView;
    this.tvPromptText = tvPromptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout as the returned view; attaching is done explicitly
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tv_prompt_text is absent, id still holds it when the block is left, so the message
      // names it.
      id = R.id.tv_prompt_text;
      TextView tvPromptText = rootView.findViewById(id);
      if (tvPromptText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogSimpleTextBinding((FrameLayout) rootView, tvPromptText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
