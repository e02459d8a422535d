/*
 * Binds the fragment_new_order_tag layout, whose root is a ConstraintLayout, to one typed, final
 * field per named child view. inflate creates the view tree and delegates to bind, which looks up
 * each required ID in a fixed order and throws on the first absent one, so a constructed binding
 * holds no null views. Every child field comes from a findViewById lookup, while the root is cast
 * rather than searched.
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

/**
 * All fields are final and set only through bind, so an instance never changes after creation.
 */
public final class FragmentNewOrderTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attrCategoryRecycleView;

  @NonNull
  public final RecyclerView attrRecycleView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  /**
   * Typed as TextView, so the view under btn_ok may be a TextView or any subclass of it, such as
   * Button.
   */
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
   * Declared as plain View, so any view class placed under line_view satisfies the lookup.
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
   * Takes views that bind has already checked; it does no validation itself.
   */
  private FragmentNewOrderTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attrCategoryRecycleView, @NonNull RecyclerView attrRecycleView,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextView btnOk,
      @NonNull AppCompatImageView closeImageView, @NonNull AppCompatImageView foodImageView,
      @NonNull ImageButton foodNumberAdd, @NonNull LinearLayout foodNumberContainer,
      @NonNull ImageButton foodNumberSub, @NonNull TextView foodNumberTextView, @NonNull View lineView,
      @NonNull AppCompatTextView selectUnitMark, @NonNull ConstraintLayout topContainer,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
      @NonNull RecyclerView unitRecycleView) {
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

  /**
   * Returns the layout root narrowed to ConstraintLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root's layout_* attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentNewOrderTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentNewOrderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root, which bind
    // needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_new_order_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewOrderTagBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the ID that failed.
    int id;
    // A break from any check skips construction and reaches the throw below; falling off the end
    // of a lookup sequence means all views were found.
    missingId: {
      // Each findViewById result is cast to its local's type, so a view of the wrong class throws
      // ClassCastException rather than breaking out.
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

      // The root cast happens only here, after all child lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only once every ID has been found.
      return new FragmentNewOrderTagBinding((ConstraintLayout) rootView, attrCategoryRecycleView,
          attrRecycleView, bottomContainer, btnOk, closeImageView, foodImageView, foodNumberAdd,
          foodNumberContainer, foodNumberSub, foodNumberTextView, lineView, selectUnitMark,
          topContainer, tvName, tvPrice, unitRecycleView);
    }
    // Converts the failing numeric ID to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported; others appear one at a time as each
    // is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
