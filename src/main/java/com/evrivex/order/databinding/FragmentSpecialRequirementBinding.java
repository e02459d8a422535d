/*
 * Holds typed references to the views of the fragment_special_requirement layout so callers avoid
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up ten
 * child views by id in a fixed order and builds the holder only when every one is present;
 * otherwise it throws, naming the first missing id. The root must be a ConstraintLayout, and each
 * public field points into that same view tree for as long as the tree lives.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetModifierSpecialToolbar;
import com.evrivex.order.common.ui.widget.WidgetSpecialRequirementSettingButton;
import com.sunmi.widget.button.SwitchButton;

public final class FragmentSpecialRequirementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Flow flowPrintModify;

  public final SwitchButton sbPrintModify;

  public final RecyclerView specialRequirementCategoryRecycleView;

  public final ImageView specialRequirementCloseImageView;

  public final RecyclerView specialRequirementRecycleView;

  public final TextView textViewFoodName;

  public final ConstraintLayout topContainer;

  public final TextView tvHeadPrintModify;

  public final WidgetModifierSpecialToolbar wmsToolbar;

  public final WidgetSpecialRequirementSettingButton wnbInput;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private FragmentSpecialRequirementBinding(ConstraintLayout rootView, Flow flowPrintModify,
      SwitchButton sbPrintModify, RecyclerView specialRequirementCategoryRecycleView,
      ImageView specialRequirementCloseImageView, RecyclerView specialRequirementRecycleView,
      TextView textViewFoodName, ConstraintLayout topContainer, TextView tvHeadPrintModify,
      WidgetModifierSpecialToolbar wmsToolbar, WidgetSpecialRequirementSettingButton wnbInput) {
    this.rootView = rootView;
    this.flowPrintModify = flowPrintModify;
    this.sbPrintModify = sbPrintModify;
    this.specialRequirementCategoryRecycleView = specialRequirementCategoryRecycleView;
    this.specialRequirementCloseImageView = specialRequirementCloseImageView;
    this.specialRequirementRecycleView = specialRequirementRecycleView;
    this.textViewFoodName = textViewFoodName;
    this.topContainer = topContainer;
    this.tvHeadPrintModify = tvHeadPrintModify;
    this.wmsToolbar = wmsToolbar;
    this.wnbInput = wnbInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until a caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it
    // without attaching; attachment, if wanted, happens on the next lines. When attachToParent is
    // true the parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_special_requirement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialRequirementBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a break leaves the labelled block it names
    // the view that was not found; for example, if the first two views exist and the category list
    // is missing, id still equals that list's id at the throw.
    int id;
    missingId: {
      id = R.id.flowPrintModify;
      Flow flowPrintModify = rootView.findViewById(id);
      if (flowPrintModify == null) {
        break missingId;
      }

      id = R.id.sbPrintModify;
      SwitchButton sbPrintModify = rootView.findViewById(id);
      if (sbPrintModify == null) {
        break missingId;
      }

      id = R.id.special_requirement_category_recycle_view;
      RecyclerView specialRequirementCategoryRecycleView = rootView.findViewById(id);
      if (specialRequirementCategoryRecycleView == null) {
        break missingId;
      }

      id = R.id.special_requirement_close_image_view;
      ImageView specialRequirementCloseImageView = rootView.findViewById(id);
      if (specialRequirementCloseImageView == null) {
        break missingId;
      }

      id = R.id.special_requirement_recycle_view;
      RecyclerView specialRequirementRecycleView = rootView.findViewById(id);
      if (specialRequirementRecycleView == null) {
        break missingId;
      }

      id = R.id.text_view_food_name;
      TextView textViewFoodName = rootView.findViewById(id);
      if (textViewFoodName == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvHeadPrintModify;
      TextView tvHeadPrintModify = rootView.findViewById(id);
      if (tvHeadPrintModify == null) {
        break missingId;
      }

      id = R.id.wms_toolbar;
      WidgetModifierSpecialToolbar wmsToolbar = rootView.findViewById(id);
      if (wmsToolbar == null) {
        break missingId;
      }

      id = R.id.wnb_input;
      WidgetSpecialRequirementSettingButton wnbInput = rootView.findViewById(id);
      if (wnbInput == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new FragmentSpecialRequirementBinding((ConstraintLayout) rootView, flowPrintModify,
          sbPrintModify, specialRequirementCategoryRecycleView, specialRequirementCloseImageView,
          specialRequirementRecycleView, textViewFoodName, topContainer, tvHeadPrintModify,
          wmsToolbar, wnbInput);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
