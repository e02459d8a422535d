/*
 * Binds the item_table_edit layout, a RelativeLayout root holding a CheckBox, an ImageView and two
 * TextViews, to typed final fields. Both inflate overloads funnel into bind, which looks up
 * cb_charge, iv_table_drag, tv_table_name and tv_table_num in turn and either returns a complete
 * instance or throws for the first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCharge;

  @NonNull
  public final ImageView ivTableDrag;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableNum;

  private ItemTableEditBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCharge,
      @NonNull ImageView ivTableDrag, @NonNull TextView tvTableName,
      @NonNull TextView tvTableNum) {
    this.rootView = rootView;
    this.cbCharge = cbCharge;
    this.ivTableDrag = ivTableDrag;
    this.tvTableName = tvTableName;
    this.tvTableNum = tvTableNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so inflate returns the item's own root, which bind casts to
    // RelativeLayout; attaching is a separate addView step.
    View root = inflater.inflate(R.layout.item_table_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_charge;
      // A CheckBox is required; a view of another class under cb_charge throws ClassCastException
      // instead of the missing-view error.
      CheckBox cbCharge = (CheckBox) rootView.findViewById(id);
      if (cbCharge == null) {
        break missingId;
      }

      id = R.id.iv_table_drag;
      ImageView ivTableDrag = (ImageView) rootView.findViewById(id);
      if (ivTableDrag == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = (TextView) rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // Last of four lookups; its failure leaves id at R.id.tv_table_num.
      id = R.id.tv_table_num;
      TextView tvTableNum = (TextView) rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      // The root cast runs only now, after four lookups, so a wrong root type surfaces after the
      // children were found.
      return new ItemTableEditBinding((RelativeLayout) rootView, cbCharge, ivTableDrag, tvTableName,
          tvTableNum);
    }
    // Yields a readable name such as com.evrivex.order:id/iv_table_drag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
