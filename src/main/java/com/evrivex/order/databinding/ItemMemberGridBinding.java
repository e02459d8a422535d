/*
 * Maps the member grid row layout to typed references for one Button and eleven TextViews under a
 * RelativeLayout root. Either inflate overload creates the view tree from the layout resource and
 * passes its root to bind. bind can also be called directly on a view tree that already exists.
 * bind resolves the twelve children in a fixed order and stops at the first one it cannot find, so
 * a layout with several missing ids reports only the earliest. Every field is final and is set
 * once in the private constructor, so one binding always refers to the views of one row.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMemberGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFirstOrder;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLastOrder;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRegist;

  @NonNull
  public final TextView tvShop;

  private ItemMemberGridBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMore,
      @NonNull TextView tvBirthday, @NonNull TextView tvEmail, @NonNull TextView tvFirstOrder,
      @NonNull TextView tvGender, @NonNull TextView tvLastOrder, @NonNull TextView tvName,
      @NonNull TextView tvOrderCount, @NonNull TextView tvPhone, @NonNull TextView tvPoints,
      @NonNull TextView tvRegist, @NonNull TextView tvShop) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.tvBirthday = tvBirthday;
    this.tvEmail = tvEmail;
    this.tvFirstOrder = tvFirstOrder;
    this.tvGender = tvGender;
    this.tvLastOrder = tvLastOrder;
    this.tvName = tvName;
    this.tvOrderCount = tvOrderCount;
    this.tvPhone = tvPhone;
    this.tvPoints = tvPoints;
    this.tvRegist = tvRegist;
    this.tvShop = tvShop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root itself. With true it would return
    // the parent, and bind would then search and cast the parent instead of the row.
    View root = inflater.inflate(R.layout.item_member_grid, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and the first miss ends the block. For example, if both btn_more
      // and tv_shop are absent, id still holds R.id.btn_more at the break, so only btn_more is
      // named in the exception.
      id = R.id.btn_more;
      Button btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_first_order;
      TextView tvFirstOrder = rootView.findViewById(id);
      if (tvFirstOrder == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_last_order;
      TextView tvLastOrder = rootView.findViewById(id);
      if (tvLastOrder == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = rootView.findViewById(id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_regist;
      TextView tvRegist = rootView.findViewById(id);
      if (tvRegist == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = rootView.findViewById(id);
      if (tvShop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A root of another type fails here
      // with ClassCastException even after every child was found.
      return new ItemMemberGridBinding((RelativeLayout) rootView, btnMore, tvBirthday, tvEmail,
          tvFirstOrder, tvGender, tvLastOrder, tvName, tvOrderCount, tvPhone, tvPoints, tvRegist,
          tvShop);
    }
    // Reached only through a break. getResourceName turns the stored int id back into its
    // package:type/entry name; for example, it ends in id/tv_phone when tv_phone was the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
