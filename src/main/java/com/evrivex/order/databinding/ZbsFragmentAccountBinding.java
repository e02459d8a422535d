/*
 * Binds the zbs_fragment_account layout: a ConstraintLayout root with two FrameLayouts,
 * accountFragment and fullScreenFragment, the ImageView bgImage and the TextView
 * tvExperienceAccount. Callers inflate it or bind an existing root. bind finds each child under
 * the root, and the private constructor stores them once every lookup has succeeded.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ZbsFragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * accountFragment and fullScreenFragment are plain FrameLayout references; this class does
   * nothing with them beyond holding them.
   */
  @NonNull
  public final FrameLayout accountFragment;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final FrameLayout fullScreenFragment;

  @NonNull
  public final TextView tvExperienceAccount;

  private ZbsFragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout accountFragment, @NonNull ImageView bgImage,
      @NonNull FrameLayout fullScreenFragment, @NonNull TextView tvExperienceAccount) {
    this.rootView = rootView;
    this.accountFragment = accountFragment;
    this.bgImage = bgImage;
    this.fullScreenFragment = fullScreenFragment;
    this.tvExperienceAccount = tvExperienceAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsFragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout params apply. The root is added below
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.zbs_fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Children are checked in the order account_fragment, bg_image, full_screen_fragment,
    // tv_experience_account, and the first null one ends the block with its ID still in id.
    missingId: {
      id = R.id.account_fragment;
      FrameLayout accountFragment = rootView.findViewById(id);
      if (accountFragment == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.full_screen_fragment;
      FrameLayout fullScreenFragment = rootView.findViewById(id);
      if (fullScreenFragment == null) {
        break missingId;
      }

      id = R.id.tv_experience_account;
      TextView tvExperienceAccount = rootView.findViewById(id);
      if (tvExperienceAccount == null) {
        break missingId;
      }

      return new ZbsFragmentAccountBinding((ConstraintLayout) rootView, accountFragment, bgImage,
          fullScreenFragment, tvExperienceAccount);
    }
    // Reached only through a break. The resource name is looked up from the root's Resources, so
    // the message shows a readable ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
