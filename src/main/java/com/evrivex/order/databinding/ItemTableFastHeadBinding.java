/*
 * Wraps the views of the item_table_fast_head layout so callers reach them through typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and hand it to bind,
 * which resolves each required child by ID and only then calls the private constructor. Callers
 * may also call bind on a tree they already have. The root must be a LinearLayout, and it also
 * serves as llTableFastHead. A missing child stops construction with an exception that names its
 * resource.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableFastHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btTableFastHeadAdd;

  @NonNull
  public final FrameLayout btTableFastHeadGooglemap;

  @NonNull
  public final ImageView ivTableFastHeadAdd;

  @NonNull
  public final ImageView ivTableFastHeadIcon;

  /**
   * Same object as the root: bind takes it from rootView rather than looking it up, so this field
   * and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout llTableFastHead;

  @NonNull
  public final AppCompatTextView personalInfoTextView;

  @NonNull
  public final TextView tvTableFastHeadTitle;

  private ItemTableFastHeadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btTableFastHeadAdd, @NonNull FrameLayout btTableFastHeadGooglemap,
      @NonNull ImageView ivTableFastHeadAdd, @NonNull ImageView ivTableFastHeadIcon,
      @NonNull LinearLayout llTableFastHead, @NonNull AppCompatTextView personalInfoTextView,
      @NonNull TextView tvTableFastHeadTitle) {
    this.rootView = rootView;
    this.btTableFastHeadAdd = btTableFastHeadAdd;
    this.btTableFastHeadGooglemap = btTableFastHeadGooglemap;
    this.ivTableFastHeadAdd = ivTableFastHeadAdd;
    this.ivTableFastHeadIcon = ivTableFastHeadIcon;
    this.llTableFastHead = llTableFastHead;
    this.personalInfoTextView = personalInfoTextView;
    this.tvTableFastHeadTitle = tvTableFastHeadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableFastHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root that depend on a container's
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableFastHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always refused here and done below by addView, so bind receives the inflated root, not the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_table_fast_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableFastHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view in lookup order. For example, if bt_table_fast_head_add is found but
    // bt_table_fast_head_googlemap is not, the message names the latter and the later IDs are
    // never checked.
    missingId: {
      id = R.id.bt_table_fast_head_add;
      FrameLayout btTableFastHeadAdd = (FrameLayout) rootView.findViewById(id);
      if (btTableFastHeadAdd == null) {
        break missingId;
      }

      id = R.id.bt_table_fast_head_googlemap;
      FrameLayout btTableFastHeadGooglemap = (FrameLayout) rootView.findViewById(id);
      if (btTableFastHeadGooglemap == null) {
        break missingId;
      }

      id = R.id.iv_table_fast_head_add;
      ImageView ivTableFastHeadAdd = (ImageView) rootView.findViewById(id);
      if (ivTableFastHeadAdd == null) {
        break missingId;
      }

      id = R.id.iv_table_fast_head_icon;
      ImageView ivTableFastHeadIcon = (ImageView) rootView.findViewById(id);
      if (ivTableFastHeadIcon == null) {
        break missingId;
      }

      // This is not a lookup and cannot break out of the block. The cast fixes the root type: a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llTableFastHead = (LinearLayout) rootView;

      id = R.id.personal_info_text_view;
      AppCompatTextView personalInfoTextView = (AppCompatTextView) rootView.findViewById(id);
      if (personalInfoTextView == null) {
        break missingId;
      }

      id = R.id.tv_table_fast_head_title;
      TextView tvTableFastHeadTitle = (TextView) rootView.findViewById(id);
      if (tvTableFastHeadTitle == null) {
        break missingId;
      }

      return new ItemTableFastHeadBinding((LinearLayout) rootView, btTableFastHeadAdd,
          btTableFastHeadGooglemap, ivTableFastHeadAdd, ivTableFastHeadIcon, llTableFastHead,
          personalInfoTextView, tvTableFastHeadTitle);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
