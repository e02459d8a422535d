/*
 * Binds the special-modifier toolbar layout, whose views are inflated straight into a caller's
 * parent rather than under a root of their own. inflate adds the layout's views to the parent and
 * then runs bind on that parent. As a result, getRoot returns the parent and every field is found
 * inside its subtree. bind checks nine ids in order and throws on the first missing one.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class WidgetModifierSpecialToolbarBinding implements ViewBinding {
  /**
   * Here the root is the container passed to inflate or bind, typed only as a View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnChange;

  /**
   * btnEdit is an AppCompatImageView, while the other btn fields are TextViews.
   */
  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final TextView btnLess;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnOnly;

  @NonNull
  public final TextView btnSide;

  @NonNull
  public final View viewBorder;

  private WidgetModifierSpecialToolbarBinding(@NonNull View rootView, @NonNull TextView btnAdd,
      @NonNull TextView btnChange, @NonNull AppCompatImageView btnEdit, @NonNull TextView btnLess,
      @NonNull TextView btnMore, @NonNull TextView btnNo, @NonNull TextView btnOnly,
      @NonNull TextView btnSide, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnChange = btnChange;
    this.btnEdit = btnEdit;
    this.btnLess = btnLess;
    this.btnMore = btnMore;
    this.btnNo = btnNo;
    this.btnOnly = btnOnly;
    this.btnSide = btnSide;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only overload. A parent is required because the layout's views are added to it
   * directly, and they cannot be inflated on their own.
   */
  @NonNull
  public static WidgetModifierSpecialToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no addView call is
    // needed.
    inflater.inflate(R.layout.widget_modifier_special_toolbar, parent);
    // bind searches the whole parent, so if the parent already holds a view with one of these ids,
    // findViewById may return that view instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static WidgetModifierSpecialToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_change;
      TextView btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatImageView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_less;
      TextView btnLess = rootView.findViewById(id);
      if (btnLess == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_no;
      TextView btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_only;
      TextView btnOnly = rootView.findViewById(id);
      if (btnOnly == null) {
        break missingId;
      }

      id = R.id.btn_side;
      TextView btnSide = rootView.findViewById(id);
      if (btnSide == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = rootView.findViewById(id);
      if (viewBorder == null) {
        break missingId;
      }

      // rootView is stored as is, with no cast, so any View that holds all nine ids can be bound.
      return new WidgetModifierSpecialToolbarBinding(rootView, btnAdd, btnChange, btnEdit, btnLess,
          btnMore, btnNo, btnOnly, btnSide, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
