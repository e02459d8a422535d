/*
 * Inflates or wraps the create-shop layout and gives typed access to nine of its child views
 * through public final fields, alongside the root. Both inflate overloads end in bind, the single
 * place that looks views up and calls the private constructor, so an instance exists only when
 * every child was found. Callers attach getRoot to a screen and then read the fields directly;
 * nothing changes after construction.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentLoginCreateShopBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and handed out through getRoot already typed as a
   * ConstraintLayout.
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
  public final AppCompatButton createShopButton;

  @NonNull
  public final AppCompatImageView locationImageView;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final ConstraintLayout selectShopAddressContainer;

  @NonNull
  public final AppCompatTextView shopAddress;

  @NonNull
  public final AppCompatEditText shopNameEditText;

  /**
   * Private so bind is the only way to build one; it stores its arguments as given and checks
   * nothing, relying on bind having rejected every null lookup.
   */
  private FragmentLoginCreateShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull AppCompatButton createShopButton, @NonNull AppCompatImageView locationImageView,
      @NonNull AppCompatImageView rightImage,
      @NonNull ConstraintLayout selectShopAddressContainer, @NonNull AppCompatTextView shopAddress,
      @NonNull AppCompatEditText shopNameEditText) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.createShopButton = createShopButton;
    this.locationImageView = locationImageView;
    this.rightImage = rightImage;
    this.selectShopAddressContainer = selectShopAddressContainer;
    this.shopAddress = shopAddress;
    this.shopNameEditText = shopNameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent without attaching, so the root is inflated with no parent from which to
   * build layout params.
   */
  @NonNull
  public static FragmentLoginCreateShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCreateShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still shapes the layout
    // params, but inflate then returns the layout's own root instead of the parent, and that root
    // is what bind must search.
    View root = inflater.inflate(R.layout.fragment_login_create_shop, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root's tree in a fixed order and stops at the first view that is absent; for
   * example, if back_image and shop_address are both missing, only back_image is reported.
   */
  @NonNull
  public static FragmentLoginCreateShopBinding bind(@NonNull View rootView) {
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

      id = R.id.create_shop_button;
      AppCompatButton createShopButton = rootView.findViewById(id);
      if (createShopButton == null) {
        break missingId;
      }

      id = R.id.location_image_view;
      AppCompatImageView locationImageView = rootView.findViewById(id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.right_image;
      AppCompatImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.select_shop_address_container;
      ConstraintLayout selectShopAddressContainer = rootView.findViewById(id);
      if (selectShopAddressContainer == null) {
        break missingId;
      }

      id = R.id.shop_address;
      AppCompatTextView shopAddress = rootView.findViewById(id);
      if (shopAddress == null) {
        break missingId;
      }

      id = R.id.shop_name_edit_text;
      AppCompatEditText shopNameEditText = rootView.findViewById(id);
      if (shopNameEditText == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentLoginCreateShopBinding((ConstraintLayout) rootView, backClickedView,
          backImage, backText, createShopButton, locationImageView, rightImage,
          selectShopAddressContainer, shopAddress, shopNameEditText);
    }
    // Reached only through a break, while id still holds the lookup that returned null; its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
