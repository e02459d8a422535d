/*
 * Binds layout_table_header_edit, a RelativeLayout root holding two TextViews, tvTableName and
 * tvTableNum. inflate creates the tree and delegates to bind, which finds both views by id and
 * fails with the missing id's name if either is absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/** Class that provides access to the views in a layout file. */
public final class LayoutTableHeaderEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableNum;

  private LayoutTableHeaderEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTableName, @NonNull TextView tvTableNum) {
    this.rootView = rootView;
    this.tvTableName = tvTableName;
    this.tvTableNum = tvTableNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableHeaderEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, since the root is added to it after
   * inflation.
   */
  @NonNull
  public static LayoutTableHeaderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_table_header_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order tv_table_name, then tv_table_num, so when both are missing only
   * the first is named in the exception.
   */
  @NonNull
  public static LayoutTableHeaderEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with a ClassCastException if the given view has a
      // different class.
      return new LayoutTableHeaderEditBinding((RelativeLayout) rootView, tvTableName, tvTableNum);
    }
    // getResourceName gives the id's full resource name for the message instead of its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
