/*
 * Binds the views of R.layout.fragment_goods_pager, whose root is a MotionLayout. Callers create
 * it through inflate, which inflates the layout and forwards its root to bind, or they call bind
 * on an existing tree. bind resolves twenty-six children by ID in a fixed order and also takes the
 * root itself as pageRoot. It returns a binding only when every lookup succeeds; otherwise it
 * throws with the resource name of the first missing ID. The fields mix platform widgets, AndroidX
 * widgets, a VerticalTabLayout from an outside library and four of the app's own view classes.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.product.view.GoodsCategoriesView;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.recyclerview.ScrollableRecyclerView;
import com.evrivex.order.ui.view.vernier.OrderVernierBarView;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/**
 * getRoot and pageRoot both expose the root; neither the binding nor the views do any work beyond
 * holding references.
 */
public final class FragmentGoodsPagerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper that positions itself against the views it references;
   * it is still a View, so bind finds it by ID like the others.
   */
  @NonNull
  public final Barrier bottomOfTopMenuArea;

  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final GoodsCategoriesView cvCategories;

  @NonNull
  public final InterceptEditText etSearchInput;

  @NonNull
  public final ImageView etSearchInputScale;

  @NonNull
  public final ConstraintLayout flContentContainer;

  @NonNull
  public final ImageView ivCashbox;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivLanguageDrop;

  @NonNull
  public final ImageView ivMenuDrag;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the layout entry must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView ivMenuNext;

  @NonNull
  public final AppCompatImageView ivMenuPrev;

  @NonNull
  public final LinearLayout llChangeLanguageContainer;

  @NonNull
  public final LinearLayout llLaunchHour;

  @NonNull
  public final LinearLayout llMenuPaging;

  @NonNull
  public final OrderVernierBarView orderVernier;

  /**
   * The same MotionLayout instance as rootView and getRoot, exposed as a public field; it is not
   * looked up by ID.
   */
  @NonNull
  public final MotionLayout pageRoot;

  @NonNull
  public final ConstraintLayout rlSearchBar;

  /**
   * Typed as the app's ScrollableRecyclerView, while rvGoodsList stays a plain RecyclerView, so
   * only this field and rvMenus need the custom class in the layout.
   */
  @NonNull
  public final ScrollableRecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvGoodsList;

  @NonNull
  public final ScrollableRecyclerView rvMenus;

  /**
   * From the q.rorbin.verticaltablayout library; the layout entry must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final VerticalTabLayout tlIndications;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvLaunchHour;

  @NonNull
  public final TextView tvLaunchTime;

  @NonNull
  public final TextView tvRefresh;

  private FragmentGoodsPagerBinding(@NonNull MotionLayout rootView,
      @NonNull Barrier bottomOfTopMenuArea, @NonNull ConstraintLayout clCategories,
      @NonNull GoodsCategoriesView cvCategories, @NonNull InterceptEditText etSearchInput,
      @NonNull ImageView etSearchInputScale, @NonNull ConstraintLayout flContentContainer,
      @NonNull ImageView ivCashbox, @NonNull ImageView ivLanguage,
      @NonNull ImageView ivLanguageDrop, @NonNull ImageView ivMenuDrag,
      @NonNull AppCompatImageView ivMenuNext, @NonNull AppCompatImageView ivMenuPrev,
      @NonNull LinearLayout llChangeLanguageContainer, @NonNull LinearLayout llLaunchHour,
      @NonNull LinearLayout llMenuPaging, @NonNull OrderVernierBarView orderVernier,
      @NonNull MotionLayout pageRoot, @NonNull ConstraintLayout rlSearchBar,
      @NonNull ScrollableRecyclerView rvCategories, @NonNull RecyclerView rvGoodsList,
      @NonNull ScrollableRecyclerView rvMenus, @NonNull VerticalTabLayout tlIndications,
      @NonNull TextView tvCategory, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvLaunchHour, @NonNull TextView tvLaunchTime,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.bottomOfTopMenuArea = bottomOfTopMenuArea;
    this.clCategories = clCategories;
    this.cvCategories = cvCategories;
    this.etSearchInput = etSearchInput;
    this.etSearchInputScale = etSearchInputScale;
    this.flContentContainer = flContentContainer;
    this.ivCashbox = ivCashbox;
    this.ivLanguage = ivLanguage;
    this.ivLanguageDrop = ivLanguageDrop;
    this.ivMenuDrag = ivMenuDrag;
    this.ivMenuNext = ivMenuNext;
    this.ivMenuPrev = ivMenuPrev;
    this.llChangeLanguageContainer = llChangeLanguageContainer;
    this.llLaunchHour = llLaunchHour;
    this.llMenuPaging = llMenuPaging;
    this.orderVernier = orderVernier;
    this.pageRoot = pageRoot;
    this.rlSearchBar = rlSearchBar;
    this.rvCategories = rvCategories;
    this.rvGoodsList = rvGoodsList;
    this.rvMenus = rvMenus;
    this.tlIndications = tlIndications;
    this.tvCategory = tvCategory;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvLaunchHour = tvLaunchHour;
    this.tvLaunchTime = tvLaunchTime;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container.
   */
  @NonNull
  public static FragmentGoodsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentGoodsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root, not the parent. Passing
    // parent still lets it build matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_goods_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, so each check here needs only the ID, not the view's
   * position in the hierarchy.
   */
  @NonNull
  public static FragmentGoodsPagerBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the ID that failed, for
    // the message below.
    int id;
    missingId: {
      // The layout's IDs are written in both camelCase and snake_case, while the field names are
      // camelCase either way; for example, cv_categories becomes cvCategories and clCategories
      // stays clCategories.
      id = R.id.bottomOfTopMenuArea;
      Barrier bottomOfTopMenuArea = rootView.findViewById(id);
      if (bottomOfTopMenuArea == null) {
        break missingId;
      }

      id = R.id.clCategories;
      ConstraintLayout clCategories = rootView.findViewById(id);
      if (clCategories == null) {
        break missingId;
      }

      id = R.id.cv_categories;
      GoodsCategoriesView cvCategories = rootView.findViewById(id);
      if (cvCategories == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      InterceptEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.et_search_input_scale;
      ImageView etSearchInputScale = rootView.findViewById(id);
      if (etSearchInputScale == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      ConstraintLayout flContentContainer = rootView.findViewById(id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_cashbox;
      ImageView ivCashbox = rootView.findViewById(id);
      if (ivCashbox == null) {
        break missingId;
      }

      id = R.id.ivLanguage;
      ImageView ivLanguage = rootView.findViewById(id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.ivLanguageDrop;
      ImageView ivLanguageDrop = rootView.findViewById(id);
      if (ivLanguageDrop == null) {
        break missingId;
      }

      id = R.id.ivMenuDrag;
      ImageView ivMenuDrag = rootView.findViewById(id);
      if (ivMenuDrag == null) {
        break missingId;
      }

      id = R.id.ivMenuNext;
      AppCompatImageView ivMenuNext = rootView.findViewById(id);
      if (ivMenuNext == null) {
        break missingId;
      }

      id = R.id.ivMenuPrev;
      AppCompatImageView ivMenuPrev = rootView.findViewById(id);
      if (ivMenuPrev == null) {
        break missingId;
      }

      id = R.id.ll_change_language_container;
      LinearLayout llChangeLanguageContainer = rootView.findViewById(id);
      if (llChangeLanguageContainer == null) {
        break missingId;
      }

      id = R.id.ll_launch_hour;
      LinearLayout llLaunchHour = rootView.findViewById(id);
      if (llLaunchHour == null) {
        break missingId;
      }

      id = R.id.llMenuPaging;
      LinearLayout llMenuPaging = rootView.findViewById(id);
      if (llMenuPaging == null) {
        break missingId;
      }

      id = R.id.order_vernier;
      OrderVernierBarView orderVernier = rootView.findViewById(id);
      if (orderVernier == null) {
        break missingId;
      }

      // Cast in the middle of the lookups, so a root that is not a MotionLayout throws
      // ClassCastException here. The later IDs are then never checked. No null check is needed
      // because this is the argument itself.
      MotionLayout pageRoot = (MotionLayout) rootView;

      id = R.id.rlSearchBar;
      ConstraintLayout rlSearchBar = rootView.findViewById(id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      ScrollableRecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_goods_list;
      RecyclerView rvGoodsList = rootView.findViewById(id);
      if (rvGoodsList == null) {
        break missingId;
      }

      id = R.id.rvMenus;
      ScrollableRecyclerView rvMenus = rootView.findViewById(id);
      if (rvMenus == null) {
        break missingId;
      }

      id = R.id.tl_indications;
      VerticalTabLayout tlIndications = rootView.findViewById(id);
      if (tlIndications == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = rootView.findViewById(id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tv_launch_hour;
      TextView tvLaunchHour = rootView.findViewById(id);
      if (tvLaunchHour == null) {
        break missingId;
      }

      id = R.id.tv_launch_time;
      TextView tvLaunchTime = rootView.findViewById(id);
      if (tvLaunchTime == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object, so the binding's
      // root and pageRoot are one instance.
      return new FragmentGoodsPagerBinding((MotionLayout) rootView, bottomOfTopMenuArea,
          clCategories, cvCategories, etSearchInput, etSearchInputScale, flContentContainer,
          ivCashbox, ivLanguage, ivLanguageDrop, ivMenuDrag, ivMenuNext, ivMenuPrev,
          llChangeLanguageContainer, llLaunchHour, llMenuPaging, orderVernier, pageRoot,
          rlSearchBar, rvCategories, rvGoodsList, rvMenus, tlIndications, tvCategory,
          tvCurrentLanguage, tvLaunchHour, tvLaunchTime, tvRefresh);
    }
    // Example message: "Missing required view with ID: com.evrivex.order:id/rv_goods_list" when the
    // goods list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported; any later missing views surface one at a time, once
    // the earlier ones are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
