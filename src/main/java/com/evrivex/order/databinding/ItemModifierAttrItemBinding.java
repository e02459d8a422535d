/*
 * Holds typed references to the ten child views of the item_modifier_attr_item layout and to its
 * ConstraintLayout root, so callers read fields instead of repeating id lookups. Both inflate
 * overloads lead into bind. bind looks up each child by id in a fixed order and either builds the
 * holder or throws with the first missing id. The constructor is private and only bind calls it,
 * so every instance has all eleven references non-null, and being final they never change after
 * construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Generated class from view resource file named item_modifier_attr_item.xml<br>
 */
public final class ItemModifierAttrItemBinding implements ViewBinding {
  /**
   * The outermost layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attrNumberTextView;

  /**
   * btnAdd and btnSub are typed FrameLayout, so the layout must declare a FrameLayout or a
   * subclass under btn_add and btn_sub, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout btnAdd;

  @NonNull
  public final FrameLayout btnSub;

  @NonNull
  public final ConstraintLayout clActionContainer;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tagAttrNameTextView;

  @NonNull
  public final TextView tagAttrNameTextView2;

  @NonNull
  public final TextView tagAttrPriceTextView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vLine;

  /**
   * Stores the references without checking them; bind has already rejected every null, which is
   * why construction is kept private to it.
   */
  private ItemModifierAttrItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attrNumberTextView, @NonNull FrameLayout btnAdd,
      @NonNull FrameLayout btnSub, @NonNull ConstraintLayout clActionContainer,
      @NonNull ConstraintLayout clContent, @NonNull TextView tagAttrNameTextView,
      @NonNull TextView tagAttrNameTextView2, @NonNull TextView tagAttrPriceTextView,
      @NonNull TextView tvStatus, @NonNull View vLine) {
    this.rootView = rootView;
    this.attrNumberTextView = attrNumberTextView;
    this.btnAdd = btnAdd;
    this.btnSub = btnSub;
    this.clActionContainer = clActionContainer;
    this.clContent = clContent;
    this.tagAttrNameTextView = tagAttrNameTextView;
    this.tagAttrNameTextView2 = tagAttrNameTextView2;
    this.tagAttrPriceTextView = tagAttrPriceTextView;
    this.tvStatus = tvStatus;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifierAttrItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container's
    // LayoutParams, and the root stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifierAttrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build LayoutParams
    // and returns the layout's own root rather than the parent; bind needs that root.
    View root = inflater.inflate(R.layout.item_modifier_attr_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifierAttrItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // so the code after the block knows what to report; falling through to the return means all
    // ten lookups succeeded.
    missingId: {
      id = R.id.attr_number_text_view;
      TextView attrNumberTextView = rootView.findViewById(id);
      if (attrNumberTextView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      FrameLayout btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      FrameLayout btnSub = rootView.findViewById(id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.cl_action_container;
      ConstraintLayout clActionContainer = rootView.findViewById(id);
      if (clActionContainer == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tag_attr_name_text_view;
      TextView tagAttrNameTextView = rootView.findViewById(id);
      if (tagAttrNameTextView == null) {
        break missingId;
      }

      id = R.id.tag_attr_name_text_view2;
      TextView tagAttrNameTextView2 = rootView.findViewById(id);
      if (tagAttrNameTextView2 == null) {
        break missingId;
      }

      id = R.id.tag_attr_price_text_view;
      TextView tagAttrPriceTextView = rootView.findViewById(id);
      if (tagAttrPriceTextView == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast is the one check not made above: a root of another type throws ClassCastException
      // even when every child id is found.
      return new ItemModifierAttrItemBinding((ConstraintLayout) rootView, attrNumberTextView,
          btnAdd, btnSub, clActionContainer, clContent, tagAttrNameTextView, tagAttrNameTextView2,
          tagAttrPriceTextView, tvStatus, vLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message;
    // because lookups run in the order above, if btn_add and tvStatus are both absent the message
    // names only btn_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
