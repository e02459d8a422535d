/*
 * Gives typed access to the root CardView and five child views of the dialog_down_code layout.
 * Both inflate overloads end in bind, which looks up each child by id in a fixed order and builds
 * the binding only when all five are found; otherwise it throws a NullPointerException naming the
 * first missing id.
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
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogDownCodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final InterceptEditText mailName;

  @NonNull
  public final ImageView tableCode;

  @NonNull
  public final TextView tableName;

  /**
   * Private, so bind is the only way to get an instance, and every view it passes in has already
   * been checked for null.
   */
  private DialogDownCodeBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull TextView confirm, @NonNull InterceptEditText mailName,
      @NonNull ImageView tableCode, @NonNull TextView tableName) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.mailName = mailName;
    this.tableCode = tableCode;
    this.tableName = tableName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent
    // without adding it; attachment happens below only on request.
    View root = inflater.inflate(R.layout.dialog_down_code, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the thrown exception.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.mailName;
      InterceptEditText mailName = rootView.findViewById(id);
      if (mailName == null) {
        break missingId;
      }

      id = R.id.tableCode;
      ImageView tableCode = rootView.findViewById(id);
      if (tableCode == null) {
        break missingId;
      }

      id = R.id.tableName;
      TextView tableName = rootView.findViewById(id);
      if (tableName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new DialogDownCodeBinding((CardView) rootView, close, confirm, mailName, tableCode,
          tableName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
