/*
 * Gives typed access to four views of the item_payment_info layout under a FrameLayout root. Both
 * inflate overloads build the tree and pass its root to bind, which finds btn_print,
 * ll_payment_money, tv_payment_money and tv_payment_title by id. Only when all four are present
 * does bind call the private constructor; the first absent one ends the search and is named in a
 * NullPointerException.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed ImageView: bind casts the view found under btn_print to ImageView, so a view of another
   * class there throws ClassCastException.
   */
  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final LinearLayout llPaymentMoney;

  @NonNull
  public final TextView tvPaymentMoney;

  @NonNull
  public final TextView tvPaymentTitle;

  private ItemPaymentInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPrint,
      @NonNull LinearLayout llPaymentMoney, @NonNull TextView tvPaymentMoney,
      @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.llPaymentMoney = llPaymentMoney;
    this.tvPaymentMoney = tvPaymentMoney;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below only when asked, so a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_print;
      ImageView btnPrint = (ImageView) rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      // Searched only after btn_print was found; if both are missing the message names btn_print.
      id = R.id.ll_payment_money;
      LinearLayout llPaymentMoney = (LinearLayout) rootView.findViewById(id);
      if (llPaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_payment_money;
      TextView tvPaymentMoney = (TextView) rootView.findViewById(id);
      if (tvPaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = (TextView) rootView.findViewById(id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      return new ItemPaymentInfoBinding((FrameLayout) rootView, btnPrint, llPaymentMoney,
          tvPaymentMoney, tvPaymentTitle);
    }
    // id still holds the failing lookup, and its package:type/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
