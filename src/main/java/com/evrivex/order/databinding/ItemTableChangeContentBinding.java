/*
 * Binds the item_table_change_content layout, a LinearLayout root exposed also as background, with
 * two TextViews, tv_table_name and tv_table_state. inflate creates the tree and bind resolves both
 * text views in that order, throwing with the missing resource's name if either is absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableChangeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child; getRoot() and background return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableState;

  private ItemTableChangeContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView tvTableName,
      @NonNull TextView tvTableState) {
    this.rootView = rootView;
    this.background = background;
    this.tvTableName = tvTableName;
    this.tvTableState = tvTableState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableChangeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableChangeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves layout params against parent if one is given, without attaching it.
    View root = inflater.inflate(R.layout.item_table_change_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableChangeContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException before any ID is checked.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.tv_table_name;
      TextView tvTableName = (TextView) rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // Reached only after tv_table_name was found; if this lookup fails, id names tv_table_state
      // in the exception.
      id = R.id.tv_table_state;
      TextView tvTableState = (TextView) rootView.findViewById(id);
      if (tvTableState == null) {
        break missingId;
      }

      return new ItemTableChangeContentBinding((LinearLayout) rootView, background, tvTableName,
          tvTableState);
    }
    // Gives a name such as com.evrivex.order:id/tv_table_state for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
