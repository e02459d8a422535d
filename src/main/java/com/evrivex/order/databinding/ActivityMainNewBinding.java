/*
 * Binds the activity_main_new layout to seven required child views plus its ConstraintLayout root,
 * which it exposes twice, as getRoot and as rootview. inflate builds the tree and calls bind,
 * which looks the children up by id in a fixed order. bind either constructs the binding, with
 * every field non-null, or throws naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.SmartIslandView;

public final class ActivityMainNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindMemberTextView;

  @NonNull
  public final LinearLayout llPhones;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final ImageView memberInfoImageView;

  @NonNull
  public final View memberLineView;

  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final SmartIslandView smartIslandView;

  private ActivityMainNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindMemberTextView, @NonNull LinearLayout llPhones,
      @NonNull FrameLayout mainContainer, @NonNull LinearLayout memberContainer,
      @NonNull ImageView memberInfoImageView, @NonNull View memberLineView,
      @NonNull ConstraintLayout rootview, @NonNull SmartIslandView smartIslandView) {
    this.rootView = rootView;
    this.bindMemberTextView = bindMemberTextView;
    this.llPhones = llPhones;
    this.mainContainer = mainContainer;
    this.memberContainer = memberContainer;
    this.memberInfoImageView = memberInfoImageView;
    this.memberLineView = memberLineView;
    this.rootview = rootview;
    this.smartIslandView = smartIslandView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching the view; attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress and is set before each break, so the error
    // path can report exactly which view failed.
    int id;
    // The labelled block lets every failed lookup jump to one shared throw after it; the block
    // returns normally only when all seven views are found.
    missingId: {
      id = R.id.bind_member_text_view;
      // findViewById searches rootView and its descendants; a null rootView fails here with
      // NullPointerException, since bind has no explicit null check.
      TextView bindMemberTextView = rootView.findViewById(id);
      if (bindMemberTextView == null) {
        break missingId;
      }

      id = R.id.ll_phones;
      LinearLayout llPhones = rootView.findViewById(id);
      if (llPhones == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.member_container;
      LinearLayout memberContainer = rootView.findViewById(id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.member_info_image_view;
      ImageView memberInfoImageView = rootView.findViewById(id);
      if (memberInfoImageView == null) {
        break missingId;
      }

      id = R.id.member_line_view;
      View memberLineView = rootView.findViewById(id);
      if (memberLineView == null) {
        break missingId;
      }

      // rootview is the root itself, not a lookup, so it cannot be missing; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.smart_island_view;
      SmartIslandView smartIslandView = rootView.findViewById(id);
      if (smartIslandView == null) {
        break missingId;
      }

      return new ActivityMainNewBinding((ConstraintLayout) rootView, bindMemberTextView, llPhones,
          mainContainer, memberContainer, memberInfoImageView, memberLineView, rootview,
          smartIslandView);
    }
    // getResourceName gives the package:type/entry form, so if ll_phones is absent, id still holds
    // R.id.ll_phones and the message ends with id/ll_phones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
