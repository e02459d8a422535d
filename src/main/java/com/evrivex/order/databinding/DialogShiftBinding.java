/*
 * Turns the dialog_shift layout into typed view fields. inflate builds the view tree and hands it
 * to bind. bind looks up nine required child views under the CardView root and passes them to the
 * private constructor, or throws naming the first one it could not find. Callers start with
 * inflate, or with bind when they already hold an inflated tree. Every field is final, so a
 * binding stays tied to one tree.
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

public final class DialogShiftBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to CardView, so a layout whose top element is another
   * type fails that cast with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView tvImprest;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded,
   * and each argument is therefore non-null.
   */
  private DialogShiftBinding(@NonNull CardView rootView, @NonNull Button btnConfirm,
      @NonNull Button btnQuit, @NonNull ImageView icon, @NonNull ImageView shopIcon,
      @NonNull TextView shopName, @NonNull TextView tvImprest, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnQuit = btnQuit;
    this.icon = icon;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
    this.tvImprest = tvImprest;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so LayoutInflater returns the layout's
    // own root rather than the parent; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.dialog_shift, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShiftBinding bind(@NonNull View rootView) {
    // id holds the ID of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw.
    // Lookups run in field order, so with btn_quit and tv_phone both absent, only btn_quit is
    // reported.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      Button btnQuit = rootView.findViewById(id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.shopIcon;
      ImageView shopIcon = rootView.findViewById(id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.shopName;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_imprest;
      TextView tvImprest = rootView.findViewById(id);
      if (tvImprest == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new DialogShiftBinding((CardView) rootView, btnConfirm, btnQuit, icon, shopIcon,
          shopName, tvImprest, tvMoney, tvName, tvPhone);
    }
    // getResourceName gives the full name, in the form package:id/btn_quit, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
