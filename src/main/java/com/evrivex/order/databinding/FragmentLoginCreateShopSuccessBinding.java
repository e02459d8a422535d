/*
 * Binds the screen that confirms a created shop, resolving nine child views of
 * R.layout.fragment_login_create_shop_success into final fields. Data and control run one way:
 * inflate builds the tree, bind resolves the ids in turn and either returns a filled instance or
 * throws naming the id it could not find. The instance only holds references and is read through
 * its fields and getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentLoginCreateShopSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and it is the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatButton initShopButton;

  @NonNull
  public final AppCompatTextView shopAddressText;

  @NonNull
  public final AppCompatTextView shopIdText;

  @NonNull
  public final AppCompatTextView shopNameText;

  @NonNull
  public final View topLine;

  /**
   * Reachable only from bind, which has already checked that each argument is non-null.
   */
  private FragmentLoginCreateShopSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull View bottomLine, @NonNull AppCompatButton initShopButton,
      @NonNull AppCompatTextView shopAddressText, @NonNull AppCompatTextView shopIdText,
      @NonNull AppCompatTextView shopNameText, @NonNull View topLine) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.bottomLine = bottomLine;
    this.initShopButton = initShopButton;
    this.shopAddressText = shopAddressText;
    this.shopIdText = shopIdText;
    this.shopNameText = shopNameText;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentLoginCreateShopSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCreateShopSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root params from the parent's type
    // while keeping the returned view the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_login_create_shop_success, parent, false);
    // Attaching is done by hand after inflation; a null parent combined with true throws when
    // addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById looks through the root and its descendants; one null result skips every
   * later lookup and leads to the exception below.
   */
  @NonNull
  public static FragmentLoginCreateShopSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.back_clicked_view;
      View backClickedView = rootView.findViewById(id);
      if (backClickedView == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.init_shop_button;
      AppCompatButton initShopButton = rootView.findViewById(id);
      if (initShopButton == null) {
        break missingId;
      }

      id = R.id.shop_address_text;
      AppCompatTextView shopAddressText = rootView.findViewById(id);
      if (shopAddressText == null) {
        break missingId;
      }

      id = R.id.shop_id_text;
      AppCompatTextView shopIdText = rootView.findViewById(id);
      if (shopIdText == null) {
        break missingId;
      }

      id = R.id.shop_name_text;
      AppCompatTextView shopNameText = rootView.findViewById(id);
      if (shopNameText == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other type throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentLoginCreateShopSuccessBinding((ConstraintLayout) rootView,
          backClickedView, backImage, backText, bottomLine, initShopButton, shopAddressText,
          shopIdText, shopNameText, topLine);
    }
    // id was last set before the failed lookup, so the message names exactly the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
