/*
 * Binds the views of R.layout.fragment_giftcard_money_keyboard, whose root is a ConstraintLayout,
 * including the app's own PriceNumberKeyboardView and ScanView. inflate builds the tree and passes
 * its root to bind. bind resolves eight child views by ID in declaration order and constructs the
 * binding only when all are present; otherwise it throws with the name of the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class FragmentGiftcardMoneyKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as PriceNumberKeyboardView, so the layout entry with this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PriceNumberKeyboardView keyboard;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Typed as ScanView; the same type rule as for keyboard applies.
   */
  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvCheckBalanceTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  private FragmentGiftcardMoneyKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView ivClose,
      @NonNull PriceNumberKeyboardView keyboard, @NonNull LinearLayout llBack,
      @NonNull ScanView svCode, @NonNull TextView tvCheckBalanceTitle,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.ivClose = ivClose;
    this.keyboard = keyboard;
    this.llBack = llBack;
    this.svCode = svCode;
    this.tvCheckBalanceTitle = tvCheckBalanceTitle;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftcardMoneyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static FragmentGiftcardMoneyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the inflated view itself; with true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_giftcard_money_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftcardMoneyKeyboardBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      PriceNumberKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_check_balance_title;
      TextView tvCheckBalanceTitle = rootView.findViewById(id);
      if (tvCheckBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; a different root type fails with
      // ClassCastException rather than the missing-ID message.
      return new FragmentGiftcardMoneyKeyboardBinding((ConstraintLayout) rootView, backImage,
          ivClose, keyboard, llBack, svCode, tvCheckBalanceTitle, tvConfirm, tvContent);
    }
    // Example message: "Missing required view with ID: com.evrivex.order:id/keyboard" when the
    // keyboard view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
