/*
 * Binds the payout-success dialog layout, whose root is a `LinearLayout`, to nine typed child
 * views. A caller either inflates `R.layout.dialog_payout_to_success` through `inflate`, which
 * then delegates to `bind`, or calls `bind` directly on a tree that is already inflated. `bind`
 * resolves each child by id in a fixed order and builds the binding only if every child is
 * present. Otherwise it throws a `NullPointerException` that names the missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogPayoutToSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`, typed as `LinearLayout` so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnPrint;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llPayoutTo;

  @NonNull
  public final TextView tvKeyAmount;

  @NonNull
  public final TextView tvKeyPayoutTo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueAmount;

  @NonNull
  public final TextView tvValuePayoutTo;

  private DialogPayoutToSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatButton btnPrint,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llPayoutTo, @NonNull TextView tvKeyAmount,
      @NonNull TextView tvKeyPayoutTo, @NonNull TextView tvTitle, @NonNull TextView tvValueAmount,
      @NonNull TextView tvValuePayoutTo) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnPrint = btnPrint;
    this.ivIcon = ivIcon;
    this.llPayoutTo = llPayoutTo;
    this.tvKeyAmount = tvKeyAmount;
    this.tvKeyPayoutTo = tvKeyPayoutTo;
    this.tvTitle = tvTitle;
    this.tvValueAmount = tvValueAmount;
    this.tvValuePayoutTo = tvValuePayoutTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayoutToSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // This one-argument form never attaches the root; the caller adds it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayoutToSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false still applies the parent's layout params to
    // the root. When attachToParent is true, `addView` then performs the attach, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.dialog_payout_to_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayoutToSuccessBinding bind(@NonNull View rootView) {
    int id;
    // There are nine lookups in declaration order, from btn_confirm through tv_value_payout_to.
    // When more than one id is absent, only the earliest in this order is reported. For instance,
    // if both ll_payout_to and tv_title are missing, the break happens at ll_payout_to and `id`
    // holds `R.id.ll_payout_to`.
    missingId: {
      id = R.id.btn_confirm;
      // `findViewById` searches the root and all of its descendants, so the buttons may sit at any
      // depth of the layout.
      AppCompatButton btnConfirm = (AppCompatButton) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_print;
      AppCompatButton btnPrint = (AppCompatButton) rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_payout_to;
      LinearLayout llPayoutTo = (LinearLayout) rootView.findViewById(id);
      if (llPayoutTo == null) {
        break missingId;
      }

      id = R.id.tv_key_amount;
      TextView tvKeyAmount = (TextView) rootView.findViewById(id);
      if (tvKeyAmount == null) {
        break missingId;
      }

      id = R.id.tv_key_payout_to;
      TextView tvKeyPayoutTo = (TextView) rootView.findViewById(id);
      if (tvKeyPayoutTo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_amount;
      TextView tvValueAmount = (TextView) rootView.findViewById(id);
      if (tvValueAmount == null) {
        break missingId;
      }

      id = R.id.tv_value_payout_to;
      TextView tvValuePayoutTo = (TextView) rootView.findViewById(id);
      if (tvValuePayoutTo == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a `LinearLayout`; any other type throws
      // `ClassCastException` here.
      return new DialogPayoutToSuccessBinding((LinearLayout) rootView, btnConfirm, btnPrint, ivIcon,
          llPayoutTo, tvKeyAmount, tvKeyPayoutTo, tvTitle, tvValueAmount, tvValuePayoutTo);
    }
    // Only the break path reaches this point, and `id` there is always the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
