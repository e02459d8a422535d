/*
 * Binds the item_back_task layout. The static factories inflate a view tree or take an existing
 * one, find five child views by ID under a RelativeLayout root, and keep them in final public
 * fields, so callers reach them without further lookups. Both inflate overloads funnel into bind,
 * and bind is the only caller of the private constructor. All lookups happen once, at creation,
 * and the fields stay tied to that one view tree afterwards.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemBackTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView rename;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes through bind, which has already checked that each view is
   * non-null.
   */
  private ItemBackTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkBox,
      @NonNull TextView modify, @NonNull TextView rename, @NonNull TextView tvContent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.modify = modify;
    this.rename = rename;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so inflate returns the item root
    // itself rather than the parent, while the parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_back_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first ID that was not found, and
    // only that one is reported.
    missingId: {
      id = R.id.check_box;
      ImageView checkBox = (ImageView) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.modify;
      TextView modify = (TextView) rootView.findViewById(id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = (TextView) rootView.findViewById(id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a RelativeLayout.
      return new ItemBackTaskBinding((RelativeLayout) rootView, checkBox, modify, rename,
          tvContent, tvName);
    }
    // getResourceName turns the numeric ID into its full resource name, e.g. package:id/modify,
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
