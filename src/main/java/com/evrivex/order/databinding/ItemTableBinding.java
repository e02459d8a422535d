/*
 * Binds the item_table layout, a LinearLayout root with ten required descendants: image views,
 * text views, a LinearLayoutCompat and a ConstraintLayout. Both inflate overloads build the tree
 * and call bind, which looks up each ID in declaration order, stops at the first absent one and
 * throws naming it. Only when all ten are found does the private constructor run, so every public
 * field of a returned instance refers to a view from the same tree.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as AppCompatImageView, so the layout element behind ivOrderFoodTimeRemain must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivOrderFoodTimeRemain;

  @NonNull
  public final LinearLayoutCompat llTableTime;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableOrderInfo;

  @NonNull
  public final TextView tvTablePeople;

  @NonNull
  public final TextView tvTableState;

  @NonNull
  public final TextView tvTableTime;

  /**
   * A ConstraintLayout found by user_info_container; bind only checks that it exists, and its own
   * children are not bound as fields.
   */
  @NonNull
  public final ConstraintLayout userInfoContainer;

  private ItemTableBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull AppCompatImageView ivOrderFoodTimeRemain,
      @NonNull LinearLayoutCompat llTableTime, @NonNull AppCompatTextView nameTextView,
      @NonNull TextView tvTableName, @NonNull TextView tvTableOrderInfo,
      @NonNull TextView tvTablePeople, @NonNull TextView tvTableState,
      @NonNull TextView tvTableTime, @NonNull ConstraintLayout userInfoContainer) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivOrderFoodTimeRemain = ivOrderFoodTimeRemain;
    this.llTableTime = llTableTime;
    this.nameTextView = nameTextView;
    this.tvTableName = tvTableName;
    this.tvTableOrderInfo = tvTableOrderInfo;
    this.tvTablePeople = tvTablePeople;
    this.tvTableState = tvTableState;
    this.tvTableTime = tvTableTime;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent so the root can be returned and bound;
    // attaching happens afterwards through addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.item_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so at the break it identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivOrderFoodTimeRemain;
      AppCompatImageView ivOrderFoodTimeRemain = (AppCompatImageView) rootView.findViewById(id);
      if (ivOrderFoodTimeRemain == null) {
        break missingId;
      }

      id = R.id.llTableTime;
      LinearLayoutCompat llTableTime = (LinearLayoutCompat) rootView.findViewById(id);
      if (llTableTime == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      AppCompatTextView nameTextView = (AppCompatTextView) rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = (TextView) rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_table_orderInfo;
      TextView tvTableOrderInfo = (TextView) rootView.findViewById(id);
      if (tvTableOrderInfo == null) {
        break missingId;
      }

      id = R.id.tv_table_people;
      TextView tvTablePeople = (TextView) rootView.findViewById(id);
      if (tvTablePeople == null) {
        break missingId;
      }

      // If tv_table_state is absent but the six views before it exist, id is R.id.tv_table_state
      // at the break and tv_table_time and user_info_container are not searched.
      id = R.id.tv_table_state;
      TextView tvTableState = (TextView) rootView.findViewById(id);
      if (tvTableState == null) {
        break missingId;
      }

      id = R.id.tv_table_time;
      TextView tvTableTime = (TextView) rootView.findViewById(id);
      if (tvTableTime == null) {
        break missingId;
      }

      // Last lookup; adding a required view means another step of this form before the return and
      // a matching constructor parameter.
      id = R.id.user_info_container;
      ConstraintLayout userInfoContainer = (ConstraintLayout) rootView.findViewById(id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; it runs last, after all ten lookups succeed.
      return new ItemTableBinding((LinearLayout) rootView, ivIcon, ivOrderFoodTimeRemain,
          llTableTime, nameTextView, tvTableName, tvTableOrderInfo, tvTablePeople, tvTableState,
          tvTableTime, userInfoContainer);
    }
    // Yields the full resource name, e.g. com.evrivex.order:id/iv_icon, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
