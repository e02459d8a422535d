/*
 * Resolves the shop-selection layout into six typed child views, among them a RecyclerView, held
 * as final fields beside the root. inflate creates the tree and hands it to bind, which looks the
 * ids up one by one and builds the instance only if all six exist. Anything that lists or picks
 * shops works through these fields after getRoot is placed on screen.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentLoginSelectShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createShop;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView settingDian;

  @NonNull
  public final TextView textCompanyMark;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentLoginSelectShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createShop, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView nameText, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView settingDian, @NonNull TextView textCompanyMark) {
    this.rootView = rootView;
    this.createShop = createShop;
    this.imageView = imageView;
    this.nameText = nameText;
    this.recyclerView = recyclerView;
    this.settingDian = settingDian;
    this.textCompanyMark = textCompanyMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSelectShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only informs layout params during inflation; adding to it happens
   * after, and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentLoginSelectShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_select_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null from any lookup breaks out of the labelled block; a full pass falls through to the
   * return inside it and never reaches the throw.
   */
  @NonNull
  public static FragmentLoginSelectShopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.create_shop;
      TextView createShop = rootView.findViewById(id);
      if (createShop == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting_dian;
      AppCompatImageView settingDian = rootView.findViewById(id);
      if (settingDian == null) {
        break missingId;
      }

      id = R.id.text_company_mark;
      TextView textCompanyMark = rootView.findViewById(id);
      if (textCompanyMark == null) {
        break missingId;
      }

      // Casting assumes the layout's top element is a ConstraintLayout.
      return new FragmentLoginSelectShopBinding((ConstraintLayout) rootView, createShop, imageView,
          nameText, recyclerView, settingDian, textCompanyMark);
    }
    // Uses the id of the first view not found, as set just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
