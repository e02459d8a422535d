/*
 * Binds the fragment_order_content1 layout to typed fields: a FrameLayout root with ten required
 * views, such as a RecyclerView, an OrderVernierBarView and several TextViews. Each inflate
 * overload builds the tree and passes it to bind. bind looks up every id in a fixed order, stops
 * at the first absent one and throws a NullPointerException with its resource name. Only a
 * complete tree yields an instance, so callers can use every field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.vernier.OrderVernierBarView;

public final class FragmentOrderContent1Binding implements ViewBinding {
  /**
   * Typed as FrameLayout, matching what getRoot returns; bind casts the given view to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivCashbox;

  @NonNull
  public final LinearLayout llChangeLanguageContainer;

  @NonNull
  public final OrderVernierBarView orderVernier;

  @NonNull
  public final RecyclerView rvGoodsList;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvOutOfSaleTime;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private, so bind is the sole caller, and every argument has already been checked for null.
   */
  private FragmentOrderContent1Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull FrameLayout flSearch, @NonNull ImageView ivCashbox,
      @NonNull LinearLayout llChangeLanguageContainer,
      @NonNull OrderVernierBarView orderVernier, @NonNull RecyclerView rvGoodsList,
      @NonNull TextView tvCurrentLanguage, @NonNull TextView tvMenuName,
      @NonNull TextView tvOutOfSaleTime, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.flSearch = flSearch;
    this.ivCashbox = ivCashbox;
    this.llChangeLanguageContainer = llChangeLanguageContainer;
    this.orderVernier = orderVernier;
    this.rvGoodsList = rvGoodsList;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvMenuName = tvMenuName;
    this.tvOutOfSaleTime = tvOutOfSaleTime;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderContent1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the caller attaches the
    // view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderContent1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to generate layout params; attaching happens below, so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_order_content1, parent, false);
    // When true, this needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderContent1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id tracks the current lookup; if tv_menu_name is absent, the break leaves id equal to
      // R.id.tv_menu_name and the later views are not searched.
      id = R.id.cl_menu;
      ConstraintLayout clMenu = rootView.findViewById(id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_cashbox;
      ImageView ivCashbox = rootView.findViewById(id);
      if (ivCashbox == null) {
        break missingId;
      }

      id = R.id.ll_change_language_container;
      LinearLayout llChangeLanguageContainer = rootView.findViewById(id);
      if (llChangeLanguageContainer == null) {
        break missingId;
      }

      id = R.id.order_vernier;
      OrderVernierBarView orderVernier = rootView.findViewById(id);
      if (orderVernier == null) {
        break missingId;
      }

      id = R.id.rv_goods_list;
      RecyclerView rvGoodsList = rootView.findViewById(id);
      if (rvGoodsList == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = rootView.findViewById(id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tv_out_of_sale_time;
      TextView tvOutOfSaleTime = rootView.findViewById(id);
      if (tvOutOfSaleTime == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      // All ten views exist at this point; a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new FragmentOrderContent1Binding((FrameLayout) rootView, clMenu, flSearch, ivCashbox,
          llChangeLanguageContainer, orderVernier, rvGoodsList, tvCurrentLanguage, tvMenuName,
          tvOutOfSaleTime, tvRefresh);
    }
    // getResourceName gives the package:type/entry form of the id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
