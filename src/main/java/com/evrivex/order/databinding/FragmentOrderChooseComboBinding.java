/*
 * Binds the fragment_order_choose_combo layout to typed fields. Its LinearLayout root holds ten
 * required views, including a CustomCarGoodsCounterView, a NestedScrollView and a RecyclerView.
 * Creation always ends in bind, either called directly on an existing tree or through an inflate
 * overload. bind checks each id in turn and either returns a fully populated instance or throws a
 * NullPointerException naming the first absent view. Instances cannot be built any other way,
 * because the constructor is private.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;

public final class FragmentOrderChooseComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CustomCarGoodsCounterView carNum;

  @NonNull
  public final RelativeLayout comboEdit;

  @NonNull
  public final ImageView comboImage;

  @NonNull
  public final TextView comboName;

  @NonNull
  public final TextView comboPrice;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDefault;

  /**
   * Only stores references and configures no view, so listeners and adapters are left to the
   * caller.
   */
  private FragmentOrderChooseComboBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOk, @NonNull CustomCarGoodsCounterView carNum,
      @NonNull RelativeLayout comboEdit, @NonNull ImageView comboImage,
      @NonNull TextView comboName, @NonNull TextView comboPrice, @NonNull ImageView ivClear,
      @NonNull RecyclerView recyclerGroup, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvDefault) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.carNum = carNum;
    this.comboEdit = comboEdit;
    this.comboImage = comboImage;
    this.comboName = comboName;
    this.comboPrice = comboPrice;
    this.ivClear = ivClear;
    this.recyclerGroup = recyclerGroup;
    this.scrollView = scrollView;
    this.tvDefault = tvDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the returned root has no parent and must be
   * added by the caller.
   */
  @NonNull
  public static FragmentOrderChooseComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderChooseComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, which keeps the return value as the layout root; when
    // attaching is requested, it happens right after this call.
    View root = inflater.inflate(R.layout.fragment_order_choose_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderChooseComboBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants and returns the first match, so a
      // duplicated id binds whichever view comes first in the tree.
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.car_num;
      CustomCarGoodsCounterView carNum = rootView.findViewById(id);
      if (carNum == null) {
        break missingId;
      }

      id = R.id.comboEdit;
      RelativeLayout comboEdit = rootView.findViewById(id);
      if (comboEdit == null) {
        break missingId;
      }

      id = R.id.comboImage;
      ImageView comboImage = rootView.findViewById(id);
      if (comboImage == null) {
        break missingId;
      }

      id = R.id.comboName;
      TextView comboName = rootView.findViewById(id);
      if (comboName == null) {
        break missingId;
      }

      id = R.id.comboPrice;
      TextView comboPrice = rootView.findViewById(id);
      if (comboPrice == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = rootView.findViewById(id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      // All ten lookups succeeded here; the root must be a LinearLayout for this cast to hold.
      return new FragmentOrderChooseComboBinding((LinearLayout) rootView, btnOk, carNum, comboEdit,
          comboImage, comboName, comboPrice, ivClear, recyclerGroup, scrollView, tvDefault);
    }
    // For example, a tree lacking both scrollView and tv_default breaks at scrollView, so the
    // message names that id and tv_default is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
