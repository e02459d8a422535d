/*
 * Binds the views of the fragment_menu layout to typed fields. inflate loads the layout and passes
 * its root to bind, which looks up eight child views by id and builds the binding only when all of
 * them are found. The root must be a LinearLayout; getRoot hands it back so the caller can attach
 * or show it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCashBox;

  @NonNull
  public final FrameLayout flChangeOperator;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final ImageView ivCashbox;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView personalInfoTextView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvOpenCashBox;

  private FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCashBox,
      @NonNull FrameLayout flChangeOperator, @NonNull Guideline guide1,
      @NonNull ImageView ivCashbox, @NonNull ImageView ivIcon,
      @NonNull AppCompatTextView personalInfoTextView, @NonNull RecyclerView rvList,
      @NonNull TextView tvOpenCashBox) {
    this.rootView = rootView;
    this.clCashBox = clCashBox;
    this.flChangeOperator = flChangeOperator;
    this.guide1 = guide1;
    this.ivCashbox = ivCashbox;
    this.ivIcon = ivIcon;
    this.personalInfoTextView = personalInfoTextView;
    this.rvList = rvList;
    this.tvOpenCashBox = tvOpenCashBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout parameters from it, but attaching is always
    // false here and done by addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; the first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cl_cash_box;
      ConstraintLayout clCashBox = rootView.findViewById(id);
      if (clCashBox == null) {
        break missingId;
      }

      id = R.id.fl_change_operator;
      FrameLayout flChangeOperator = rootView.findViewById(id);
      if (flChangeOperator == null) {
        break missingId;
      }

      id = R.id.guide_1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.iv_cashbox;
      ImageView ivCashbox = rootView.findViewById(id);
      if (ivCashbox == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.personal_info_text_view;
      AppCompatTextView personalInfoTextView = rootView.findViewById(id);
      if (personalInfoTextView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_open_cash_box;
      TextView tvOpenCashBox = rootView.findViewById(id);
      if (tvOpenCashBox == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding any other root throws
      // ClassCastException here.
      return new FragmentMenuBinding((LinearLayout) rootView, clCashBox, flChangeOperator, guide1,
          ivCashbox, ivIcon, personalInfoTextView, rvList, tvOpenCashBox);
    }
    // Here id holds the lookup that failed. If cl_cash_box, fl_change_operator and guide_1 are
    // found but iv_cashbox is not, id is R.id.iv_cashbox and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
