/*
 * Binds the dialog_select_delivery_person layout, whose root is a FrameLayout, to two buttons, a
 * close image and a RecyclerView. The inflate overloads create the tree and pass it to bind. bind
 * checks the children in field order and either returns a binding with all four set or throws a
 * NullPointerException naming the first absent id. The ids bt_cancel and iv_close also appear in
 * other dialog layouts here. Lookups search only this root's subtree, so the same id in another
 * dialog does not interfere.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogSelectDeliveryPersonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPersons;

  private DialogSelectDeliveryPersonBinding(@NonNull FrameLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvPersons) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
    this.rvPersons = rvPersons;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the root, and the parent is used only for layout
    // params. The root is added by hand below, only when requested.
    View root = inflater.inflate(R.layout.dialog_select_delivery_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeliveryPersonBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. After a break it still holds the failing id, which the
    // code after the block turns into a name.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = (Button) rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_persons;
      RecyclerView rvPersons = (RecyclerView) rootView.findViewById(id);
      if (rvPersons == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast fails with a ClassCastException.
      return new DialogSelectDeliveryPersonBinding((FrameLayout) rootView, btCancel, btConfirm,
          ivClose, rvPersons);
    }
    // If only rv_persons is missing, the three earlier lookups succeed, and the message ends in
    // id/rv_persons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
