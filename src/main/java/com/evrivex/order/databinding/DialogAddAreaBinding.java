/*
 * Binds dialog_add_area, a layout with a CardView root holding an ImageView, an InterceptEditText
 * from the app's ui.view package, a TextView and two Buttons. Both inflate overloads end in bind.
 * bind resolves the five ids in declaration order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogAddAreaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView areaClose;

  /**
   * Typed as InterceptEditText, so the areaNode id must map to that class. A view of another class
   * there throws ClassCastException during bind.
   */
  @NonNull
  public final InterceptEditText areaNode;

  @NonNull
  public final TextView areaTitle;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private DialogAddAreaBinding(@NonNull CardView rootView, @NonNull ImageView areaClose,
      @NonNull InterceptEditText areaNode, @NonNull TextView areaTitle, @NonNull Button btnCancel,
      @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.areaClose = areaClose;
    this.areaNode = areaNode;
    this.areaTitle = areaTitle;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the CardView root is returned and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_add_area, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These ids use camel case (areaClose, btnCancel) rather than snake_case, and the fields
      // keep the same names.
      id = R.id.areaClose;
      ImageView areaClose = rootView.findViewById(id);
      if (areaClose == null) {
        break missingId;
      }

      id = R.id.areaNode;
      InterceptEditText areaNode = rootView.findViewById(id);
      if (areaNode == null) {
        break missingId;
      }

      id = R.id.areaTitle;
      TextView areaTitle = rootView.findViewById(id);
      if (areaTitle == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast needs a CardView at the top of the layout.
      return new DialogAddAreaBinding((CardView) rootView, areaClose, areaNode, areaTitle,
          btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
