/*
 * Binds the item_tip_statement_title layout, a ConstraintLayout root that is also exposed as
 * block, and eight descendants: AppCompat image views, text views and a LinearLayoutCompat.
 * inflate builds the root and hands it to bind, which casts it for block, then finds the eight
 * children by id in order and throws naming the first one missing, so any returned binding has
 * each field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTipStatementTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than searching by id.
   */
  @NonNull
  public final ConstraintLayout block;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat llImage;

  @NonNull
  public final AppCompatTextView mobileNumberTextView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatImageView printImageView;

  @NonNull
  public final AppCompatTextView tipTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView viewDetails;

  /**
   * Private, so only bind can create an instance, after its null checks.
   */
  private ItemTipStatementTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout block, @NonNull AppCompatImageView imageView,
      @NonNull LinearLayoutCompat llImage, @NonNull AppCompatTextView mobileNumberTextView,
      @NonNull AppCompatTextView nameTextView, @NonNull AppCompatImageView printImageView,
      @NonNull AppCompatTextView tipTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatTextView viewDetails) {
    this.rootView = rootView;
    this.block = block;
    this.imageView = imageView;
    this.llImage = llImage;
    this.mobileNumberTextView = mobileNumberTextView;
    this.nameTextView = nameTextView;
    this.printImageView = printImageView;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipStatementTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipStatementTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout's root, which the casts in
    // bind require.
    View root = inflater.inflate(R.layout.item_tip_statement_title, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipStatementTitleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out with id set to that view's id. With print_image_view
    // absent, for example, image_view through name_text_view are found, the break follows, and the
    // message names print_image_view.
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException before any
      // id is checked and the missing-view message is never built.
      ConstraintLayout block = (ConstraintLayout) rootView;

      id = R.id.image_view;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayoutCompat llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.mobile_number_text_view;
      AppCompatTextView mobileNumberTextView = rootView.findViewById(id);
      if (mobileNumberTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      AppCompatTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.print_image_view;
      AppCompatImageView printImageView = rootView.findViewById(id);
      if (printImageView == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      AppCompatTextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view_details;
      AppCompatTextView viewDetails = rootView.findViewById(id);
      if (viewDetails == null) {
        break missingId;
      }

      return new ItemTipStatementTitleBinding((ConstraintLayout) rootView, block, imageView,
          llImage, mobileNumberTextView, nameTextView, printImageView, tipTextView, titleTextView,
          viewDetails);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
