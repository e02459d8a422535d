/*
 * Binds the dialog_custom_desk layout: a CardView root holding cancel and confirm Buttons, a close
 * ImageView and a RecyclerView. inflate builds the tree and passes it to bind, which finds the
 * four children by id and returns them with the root, or throws naming the first id not found. The
 * RecyclerView is handed out without an adapter or layout manager; setting those is left to the
 * caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * 自定义桌台
 */
public final class DialogCustomDeskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rvCustomDeskMenu;

  private DialogCustomDeskBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull ImageView close,
      @NonNull RecyclerView rvCustomDeskMenu) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.rvCustomDeskMenu = rvCustomDeskMenu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomDeskBinding bind(@NonNull View rootView) {
    int id;
    // The button ids here are the camel-case R.id.btnCancel and R.id.btnConfirm, separate
    // constants from the btn_cancel and btn_confirm ids the date picker and refund bindings look
    // up, so renaming one does not affect the others.
    missingId: {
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

      id = R.id.rv_custom_desk_menu;
      RecyclerView rvCustomDeskMenu = rootView.findViewById(id);
      if (rvCustomDeskMenu == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a CardView makes this cast
      // throw.
      return new DialogCustomDeskBinding((CardView) rootView, btnCancel, btnConfirm, close,
          rvCustomDeskMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
