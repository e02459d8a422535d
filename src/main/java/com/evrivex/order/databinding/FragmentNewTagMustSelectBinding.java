/*
 * Binds the views of the fragment_new_tag_must_select layout to typed fields so callers can reach
 * them without their own lookups. Either inflate overload creates the view tree and hands it to
 * bind. bind finds all sixteen child views by id and throws a NullPointerException naming the
 * first one that is absent; otherwise it builds the object through the private constructor. The
 * layout root must be a ConstraintLayout, and every field is final, so it is set once and never
 * reassigned.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentNewTagMustSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the narrower ConstraintLayout
   * type instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attrCategoryRecycleView;

  @NonNull
  public final RecyclerView attrRecycleView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatImageView foodImageView;

  @NonNull
  public final ImageButton foodNumberAdd;

  @NonNull
  public final LinearLayout foodNumberContainer;

  @NonNull
  public final ImageButton foodNumberSub;

  @NonNull
  public final TextView foodNumberTextView;

  /**
   * Declared as a plain View, so any view type carrying the line_view id passes the lookup in
   * bind.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView selectUnitMark;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final RecyclerView unitRecycleView;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null before it is stored.
   */
  private FragmentNewTagMustSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attrCategoryRecycleView, @NonNull RecyclerView attrRecycleView,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextView btnOk,
      @NonNull AppCompatImageView closeImageView, @NonNull AppCompatImageView foodImageView,
      @NonNull ImageButton foodNumberAdd, @NonNull LinearLayout foodNumberContainer,
      @NonNull ImageButton foodNumberSub, @NonNull TextView foodNumberTextView,
      @NonNull View lineView, @NonNull AppCompatTextView selectUnitMark,
      @NonNull ConstraintLayout topContainer, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPrice, @NonNull RecyclerView unitRecycleView) {
    this.rootView = rootView;
    this.attrCategoryRecycleView = attrCategoryRecycleView;
    this.attrRecycleView = attrRecycleView;
    this.bottomContainer = bottomContainer;
    this.btnOk = btnOk;
    this.closeImageView = closeImageView;
    this.foodImageView = foodImageView;
    this.foodNumberAdd = foodNumberAdd;
    this.foodNumberContainer = foodNumberContainer;
    this.foodNumberSub = foodNumberSub;
    this.foodNumberTextView = foodNumberTextView;
    this.lineView = lineView;
    this.selectUnitMark = selectUnitMark;
    this.topContainer = topContainer;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.unitRecycleView = unitRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container, and the caller must attach the view itself.
   */
  @NonNull
  public static FragmentNewTagMustSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTagMustSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. The parent
    // only supplies layout params here, and attaching is done by hand below. This keeps root as
    // the inflated layout itself; with attachToRoot set to true, the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_new_tag_must_select, parent, false);
    // A true flag requires a non-null parent; with a null parent, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its subtree holds every id below and the
   * root itself is a ConstraintLayout.
   */
  @NonNull
  public static FragmentNewTagMustSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one, so after a break it
      // holds exactly the id that failed. For example, if both attr_category_recycle_view and
      // tv_price were absent, only attr_category_recycle_view would be reported, because the block
      // stops at the first failure.
      id = R.id.attr_category_recycle_view;
      RecyclerView attrCategoryRecycleView = rootView.findViewById(id);
      if (attrCategoryRecycleView == null) {
        break missingId;
      }

      id = R.id.attr_recycle_view;
      RecyclerView attrRecycleView = rootView.findViewById(id);
      if (attrRecycleView == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      AppCompatImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.food_image_view;
      AppCompatImageView foodImageView = rootView.findViewById(id);
      if (foodImageView == null) {
        break missingId;
      }

      id = R.id.food_number_add;
      ImageButton foodNumberAdd = rootView.findViewById(id);
      if (foodNumberAdd == null) {
        break missingId;
      }

      id = R.id.food_number_container;
      LinearLayout foodNumberContainer = rootView.findViewById(id);
      if (foodNumberContainer == null) {
        break missingId;
      }

      id = R.id.food_number_sub;
      ImageButton foodNumberSub = rootView.findViewById(id);
      if (foodNumberSub == null) {
        break missingId;
      }

      id = R.id.food_number_text_view;
      TextView foodNumberTextView = rootView.findViewById(id);
      if (foodNumberTextView == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.select_unit_mark;
      AppCompatTextView selectUnitMark = rootView.findViewById(id);
      if (selectUnitMark == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.unit_recycle_view;
      RecyclerView unitRecycleView = rootView.findViewById(id);
      if (unitRecycleView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is some other layout type.
      return new FragmentNewTagMustSelectBinding((ConstraintLayout) rootView,
          attrCategoryRecycleView, attrRecycleView, bottomContainer, btnOk, closeImageView,
          foodImageView, foodNumberAdd, foodNumberContainer, foodNumberSub, foodNumberTextView,
          lineView, selectUnitMark, topContainer, tvName, tvPrice, unitRecycleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; it ends in id/tv_name, for instance, when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
