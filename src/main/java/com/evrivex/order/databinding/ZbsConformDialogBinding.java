/*
 * Gives typed access to the zbs_conform_dialog layout: a ConstraintLayout root with cancel and
 * confirm AppCompatButtons and two AppCompatTextViews, contentTextview and topTitle. Both inflate
 * overloads go through bind, the only caller of the private constructor, so the four children are
 * always resolved and checked before an instance is built.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ZbsConformDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView contentTextview;

  @NonNull
  public final AppCompatTextView topTitle;

  private ZbsConformDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton,
      @NonNull AppCompatTextView contentTextview, @NonNull AppCompatTextView topTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentTextview = contentTextview;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsConformDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsConformDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps its layout params on the root without attaching it.
    // Attachment follows only when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.zbs_conform_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsConformDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Lookup order is cancel_button, confirm_button, content_textview, top_title. Whichever fails
    // first is the ID left in id, so with both buttons absent the message names cancel_button.
    missingId: {
      id = R.id.cancel_button;
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_textview;
      AppCompatTextView contentTextview = rootView.findViewById(id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.top_title;
      AppCompatTextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // All four views are non-null here, matching the @NonNull fields; the root cast fails if the
      // layout root is not a ConstraintLayout.
      return new ZbsConformDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          contentTextview, topTitle);
    }
    // This line runs only after a break, so id always holds the ID of a failed lookup;
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
