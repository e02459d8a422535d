/*
 * Holds the views of one table-style dropdown option: a label, a sublabel, a value text and a
 * divider line, all inside a ConstraintLayout root. inflate loads the layout and passes its root
 * to bind, which finds the four children in a fixed order. An instance exists only when all four
 * are present; otherwise an exception names the first one not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopDropdownOptionsTableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSublabel;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, so none of the public fields is ever null on a constructed instance.
   */
  private PopDropdownOptionsTableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLabel, @NonNull TextView tvSublabel, @NonNull TextView tvValue,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvSublabel = tvSublabel;
    this.tvValue = tvValue;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDropdownOptionsTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDropdownOptionsTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.pop_dropdown_options_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDropdownOptionsTableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When several views are missing, only the first in the order tv_label, tv_sublabel,
      // tv_value, v_line is reported, because the block is left at the first null.
      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_sublabel;
      TextView tvSublabel = rootView.findViewById(id);
      if (tvSublabel == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new PopDropdownOptionsTableItemBinding((ConstraintLayout) rootView, tvLabel, tvSublabel,
          tvValue, vLine);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/name form, so the message reads, for example, Missing required view with ID:
    // followed by the tv_sublabel entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
