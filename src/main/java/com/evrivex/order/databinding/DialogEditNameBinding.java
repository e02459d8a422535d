/*
 * Binds the dialog_edit_name layout, whose root is a CardView, to an InterceptEditText named
 * areaNode, cancel and confirm Buttons, and a close image. Both inflate overloads end in bind.
 * bind finds the four children by id and throws a NullPointerException naming the first missing
 * one, so a returned binding never has a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogEditNameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final InterceptEditText areaNode;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView close;

  private DialogEditNameBinding(@NonNull CardView rootView, @NonNull InterceptEditText areaNode,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull ImageView close) {
    this.rootView = rootView;
    this.areaNode = areaNode;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.close = close;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root; it is added to parent on the
    // next line only when requested.
    View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id constants mirror the layout's android:id values exactly, so renaming an id in the XML
      // changes the constant used here.
      id = R.id.areaNode;
      InterceptEditText areaNode = rootView.findViewById(id);
      if (areaNode == null) {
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

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView.
      return new DialogEditNameBinding((CardView) rootView, areaNode, btnCancel, btnConfirm, close);
    }
    // Reached only after a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
