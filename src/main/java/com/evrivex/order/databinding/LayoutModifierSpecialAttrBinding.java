/*
 * Wraps the layout_modifier_special_attr resource in typed references to thirteen of its views
 * plus a CustomMotionLayout root. inflate expands the resource and hands the root to bind. bind
 * looks up each view by ID in a fixed order and either passes all of them to the private
 * constructor or throws a NullPointerException naming the first ID it could not find. Because the
 * constructor is private, a binding exists only when every lookup succeeded, so none of its public
 * fields is null.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.CustomMotionLayout;
import com.sunmi.widget.button.SwitchButton;

public final class LayoutModifierSpecialAttrBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CustomMotionLayout.
   */
  @NonNull
  private final CustomMotionLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout flowPrintModify;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExpandCollapse;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final SwitchButton sbPrintModify;

  @NonNull
  public final TextView tabModifyButton;

  @NonNull
  public final TextView tabSpecialButton;

  @NonNull
  public final TextView tvHeadPrintModify;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewBackgroundElevation;

  @NonNull
  public final View viewHeadArea;

  private LayoutModifierSpecialAttrBinding(@NonNull CustomMotionLayout rootView,
      @NonNull FrameLayout flContent, @NonNull LinearLayout flowPrintModify,
      @NonNull ImageView ivClose, @NonNull ImageView ivExpandCollapse,
      @NonNull LinearLayout llTags, @NonNull SwitchButton sbPrintModify,
      @NonNull TextView tabModifyButton, @NonNull TextView tabSpecialButton,
      @NonNull TextView tvHeadPrintModify, @NonNull TextView tvTagTitle,
      @NonNull View viewBackground, @NonNull View viewBackgroundElevation,
      @NonNull View viewHeadArea) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flowPrintModify = flowPrintModify;
    this.ivClose = ivClose;
    this.ivExpandCollapse = ivExpandCollapse;
    this.llTags = llTags;
    this.sbPrintModify = sbPrintModify;
    this.tabModifyButton = tabModifyButton;
    this.tabSpecialButton = tabSpecialButton;
    this.tvHeadPrintModify = tvHeadPrintModify;
    this.tvTagTitle = tvTagTitle;
    this.viewBackground = viewBackground;
    this.viewBackgroundElevation = viewBackgroundElevation;
    this.viewHeadArea = viewHeadArea;
  }

  @Override
  @NonNull
  public CustomMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifierSpecialAttrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent-derived LayoutParams; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModifierSpecialAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater only uses
    // parent to build LayoutParams and the addView below does the attaching; that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_modifier_special_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModifierSpecialAttrBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      // The lookups run in declaration order; if several views are absent, only the first one in
      // this order is reported.
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flowPrintModify;
      LinearLayout flowPrintModify = rootView.findViewById(id);
      if (flowPrintModify == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivExpandCollapse;
      ImageView ivExpandCollapse = rootView.findViewById(id);
      if (ivExpandCollapse == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout llTags = rootView.findViewById(id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.sbPrintModify;
      // findViewById's generic result is cast to the variable's type, so a view with this ID that
      // is not a SwitchButton fails with ClassCastException rather than the missing-view error.
      SwitchButton sbPrintModify = rootView.findViewById(id);
      if (sbPrintModify == null) {
        break missingId;
      }

      // These two IDs use snake_case while the others use camelCase; renaming an ID in the layout
      // means changing its R.id reference here.
      id = R.id.tab_modify_button;
      TextView tabModifyButton = rootView.findViewById(id);
      if (tabModifyButton == null) {
        break missingId;
      }

      id = R.id.tab_special_button;
      TextView tabSpecialButton = rootView.findViewById(id);
      if (tabSpecialButton == null) {
        break missingId;
      }

      id = R.id.tvHeadPrintModify;
      TextView tvHeadPrintModify = rootView.findViewById(id);
      if (tvHeadPrintModify == null) {
        break missingId;
      }

      id = R.id.tvTagTitle;
      TextView tvTagTitle = rootView.findViewById(id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // The last three lookups expect a plain View, so any view class with these IDs satisfies
      // them.
      id = R.id.viewBackground;
      View viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewBackgroundElevation;
      View viewBackgroundElevation = rootView.findViewById(id);
      if (viewBackgroundElevation == null) {
        break missingId;
      }

      id = R.id.viewHeadArea;
      View viewHeadArea = rootView.findViewById(id);
      if (viewHeadArea == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a
      // CustomMotionLayout.
      return new LayoutModifierSpecialAttrBinding((CustomMotionLayout) rootView, flContent,
          flowPrintModify, ivClose, ivExpandCollapse, llTags, sbPrintModify, tabModifyButton,
          tabSpecialButton, tvHeadPrintModify, tvTagTitle, viewBackground,
          viewBackgroundElevation, viewHeadArea);
    }
    // getResourceName turns the failed ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
