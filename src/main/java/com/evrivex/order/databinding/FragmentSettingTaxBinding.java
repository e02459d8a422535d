/*
 * Holds typed references to the seventeen named views of the tax settings layout under a
 * ConstraintLayout root: header cells, half-adjust texts, nested containers and the tax list.
 * Inflating and binding follow one path, with both inflate methods delegating to bind. bind looks
 * up each id in turn and constructs the binding only once every lookup has returned a view. A
 * single absent view aborts the whole bind, so a layout that lacks, say, the half-adjust block
 * cannot be bound by this class.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingTaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cityTv;

  /**
   * Plain TextView, unlike the AppCompatTextView fields, so only framework TextView members are
   * available through it.
   */
  @NonNull
  public final TextView editTextView;

  @NonNull
  public final ConstraintLayout halfAdjustContainer;

  @NonNull
  public final LinearLayoutCompat itemTitleLinear;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final AppCompatTextView leftText1;

  @NonNull
  public final ConstraintLayout leftTopContainer;

  @NonNull
  public final AppCompatTextView settingHalfAdjustDemo;

  @NonNull
  public final AppCompatTextView settingHalfAdjustDes;

  @NonNull
  public final AppCompatTextView settingHalfAdjustTitle;

  @NonNull
  public final ConstraintLayout taxContainer;

  @NonNull
  public final RecyclerView taxRecycleView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final AppCompatTextView tvHeadDelivery;

  @NonNull
  public final AppCompatTextView tvHeadDinein;

  @NonNull
  public final AppCompatTextView tvHeadPickup;

  @NonNull
  public final TextView updateTextView;

  /**
   * Private; bind is the only caller and passes the arguments in the same order as the fields are
   * declared.
   */
  private FragmentSettingTaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cityTv, @NonNull TextView editTextView,
      @NonNull ConstraintLayout halfAdjustContainer,
      @NonNull LinearLayoutCompat itemTitleLinear, @NonNull ConstraintLayout leftContainer,
      @NonNull AppCompatTextView leftText1, @NonNull ConstraintLayout leftTopContainer,
      @NonNull AppCompatTextView settingHalfAdjustDemo,
      @NonNull AppCompatTextView settingHalfAdjustDes,
      @NonNull AppCompatTextView settingHalfAdjustTitle,
      @NonNull ConstraintLayout taxContainer, @NonNull RecyclerView taxRecycleView,
      @NonNull ConstraintLayout topContainer, @NonNull AppCompatTextView tvHeadDelivery,
      @NonNull AppCompatTextView tvHeadDinein, @NonNull AppCompatTextView tvHeadPickup,
      @NonNull TextView updateTextView) {
    this.rootView = rootView;
    this.cityTv = cityTv;
    this.editTextView = editTextView;
    this.halfAdjustContainer = halfAdjustContainer;
    this.itemTitleLinear = itemTitleLinear;
    this.leftContainer = leftContainer;
    this.leftText1 = leftText1;
    this.leftTopContainer = leftTopContainer;
    this.settingHalfAdjustDemo = settingHalfAdjustDemo;
    this.settingHalfAdjustDes = settingHalfAdjustDes;
    this.settingHalfAdjustTitle = settingHalfAdjustTitle;
    this.taxContainer = taxContainer;
    this.taxRecycleView = taxRecycleView;
    this.topContainer = topContainer;
    this.tvHeadDelivery = tvHeadDelivery;
    this.tvHeadDinein = tvHeadDinein;
    this.tvHeadPickup = tvHeadPickup;
    this.updateTextView = updateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached root: with a null parent the inflater ignores the root's layout_
    // attributes, and the caller must add the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, is used only to build layout params; false keeps the return value as
    // the inflated root, so bind receives the expected ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_setting_tax, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTaxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Seventeen lookups run in the order below and the first null wins; for example, if
    // tax_container and update_text_view are both absent, id stops at R.id.tax_container, the
    // later lookups are skipped, and only that id is reported.
    missingId: {
      id = R.id.city_tv;
      AppCompatTextView cityTv = rootView.findViewById(id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      TextView editTextView = rootView.findViewById(id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.half_adjust_container;
      ConstraintLayout halfAdjustContainer = rootView.findViewById(id);
      if (halfAdjustContainer == null) {
        break missingId;
      }

      id = R.id.item_title_linear;
      LinearLayoutCompat itemTitleLinear = rootView.findViewById(id);
      if (itemTitleLinear == null) {
        break missingId;
      }

      id = R.id.left_container;
      ConstraintLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      // The id entry left_text_1 maps to the field leftText1.
      id = R.id.left_text_1;
      AppCompatTextView leftText1 = rootView.findViewById(id);
      if (leftText1 == null) {
        break missingId;
      }

      id = R.id.left_top_container;
      ConstraintLayout leftTopContainer = rootView.findViewById(id);
      if (leftTopContainer == null) {
        break missingId;
      }

      id = R.id.setting_half_adjust_demo;
      AppCompatTextView settingHalfAdjustDemo = rootView.findViewById(id);
      if (settingHalfAdjustDemo == null) {
        break missingId;
      }

      id = R.id.setting_half_adjust_des;
      AppCompatTextView settingHalfAdjustDes = rootView.findViewById(id);
      if (settingHalfAdjustDes == null) {
        break missingId;
      }

      id = R.id.setting_half_adjust_title;
      AppCompatTextView settingHalfAdjustTitle = rootView.findViewById(id);
      if (settingHalfAdjustTitle == null) {
        break missingId;
      }

      id = R.id.tax_container;
      ConstraintLayout taxContainer = rootView.findViewById(id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tax_recycle_view;
      RecyclerView taxRecycleView = rootView.findViewById(id);
      if (taxRecycleView == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_head_delivery;
      AppCompatTextView tvHeadDelivery = rootView.findViewById(id);
      if (tvHeadDelivery == null) {
        break missingId;
      }

      id = R.id.tv_head_dinein;
      AppCompatTextView tvHeadDinein = rootView.findViewById(id);
      if (tvHeadDinein == null) {
        break missingId;
      }

      id = R.id.tv_head_pickup;
      AppCompatTextView tvHeadPickup = rootView.findViewById(id);
      if (tvHeadPickup == null) {
        break missingId;
      }

      id = R.id.update_text_view;
      TextView updateTextView = rootView.findViewById(id);
      if (updateTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentSettingTaxBinding((ConstraintLayout) rootView, cityTv, editTextView,
          halfAdjustContainer, itemTitleLinear, leftContainer, leftText1, leftTopContainer,
          settingHalfAdjustDemo, settingHalfAdjustDes, settingHalfAdjustTitle, taxContainer,
          taxRecycleView, topContainer, tvHeadDelivery, tvHeadDinein, tvHeadPickup,
          updateTextView);
    }
    // Converts the last assigned id, which is the one that failed, into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
