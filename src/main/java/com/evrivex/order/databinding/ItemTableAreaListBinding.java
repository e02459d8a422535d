/*
 * Binds the item_table_area_list layout, a RelativeLayout root with a CheckBox and a TextView, to
 * final fields. bind looks up cb_choose and then tv_name; the first one missing ends the lookup
 * and is reported by resource name, otherwise the instance holds both.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableAreaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbChoose;

  @NonNull
  public final TextView tvName;

  private ItemTableAreaListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbChoose,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbChoose = cbChoose;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root from the
    // parent's layout params without adding it; addView below adds it only on request.
    View root = inflater.inflate(R.layout.item_table_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableAreaListBinding bind(@NonNull View rootView) {
    int id;
    // If cb_choose is absent the break fires with id equal to R.id.cb_choose, so tv_name is never
    // searched and the message names cb_choose.
    missingId: {
      id = R.id.cb_choose;
      CheckBox cbChoose = (CheckBox) rootView.findViewById(id);
      if (cbChoose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTableAreaListBinding((RelativeLayout) rootView, cbChoose, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
