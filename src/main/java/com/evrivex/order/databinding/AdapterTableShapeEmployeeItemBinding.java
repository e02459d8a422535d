/*
 * Binds the adapter_table_shape_employee_item layout, a FrameLayout root with seven required
 * descendants, to typed public fields. The inflate overloads load the layout, attach it if asked,
 * then delegate to bind. bind looks up each child by ID in a fixed order and builds the binding
 * only when all seven are found; otherwise it throws NullPointerException naming the first missing
 * ID. The fields are final and set once in the private constructor, so a binding stays tied to the
 * view tree it was built from.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class AdapterTableShapeEmployeeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final AppCompatImageView ivLogoIcon;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvTitleFirstLogo;

  private AdapterTableShapeEmployeeItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView content, @NonNull FrameLayout flIcon,
      @NonNull AppCompatImageView ivLogoIcon, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llInfo, @NonNull TextView title,
      @NonNull AppCompatTextView tvTitleFirstLogo) {
    this.rootView = rootView;
    this.content = content;
    this.flIcon = flIcon;
    this.ivLogoIcon = ivLogoIcon;
    this.llCard = llCard;
    this.llInfo = llInfo;
    this.title = title;
    this.tvTitleFirstLogo = tvTitleFirstLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTableShapeEmployeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTableShapeEmployeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_table_shape_employee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTableShapeEmployeeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before looking it up, so after a break id identifies the
    // failing view. If content and fl_icon are present but iv_logo_icon is absent, the exception
    // names iv_logo_icon and the later IDs are never checked.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = rootView.findViewById(id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo_icon;
      AppCompatImageView ivLogoIcon = rootView.findViewById(id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title_first_logo;
      AppCompatTextView tvTitleFirstLogo = rootView.findViewById(id);
      if (tvTitleFirstLogo == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after every lookup has succeeded. A wrong root
      // type therefore shows up as ClassCastException only once all seven children exist.
      return new AdapterTableShapeEmployeeItemBinding((FrameLayout) rootView, content, flIcon,
          ivLogoIcon, llCard, llInfo, title, tvTitleFirstLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
