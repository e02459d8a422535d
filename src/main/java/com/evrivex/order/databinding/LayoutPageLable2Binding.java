/*
 * Inflates R.layout.layout_page_lable2 and binds its ConstraintLayout root with five required
 * TextViews: name, price, seq_num, time and type. bind looks them up in that order, stops at the
 * first one absent, and throws NullPointerException naming it. Only when all five are found does
 * it cast the root and build the binding. Compared with LayoutPageLableBinding, it has one more
 * field, seqNum, and a ConstraintLayout root.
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

public final class LayoutPageLable2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView seqNum;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  private LayoutPageLable2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView seqNum, @NonNull TextView time,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.name = name;
    this.price = price;
    this.seqNum = seqNum;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageLable2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageLable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_page_lable2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageLable2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups follow the constructor order; with seq_num and type both missing, the message names
    // seq_num only.
    missingId: {
      id = R.id.name;
      // Each lookup searches the whole subtree under the root; a match of another class fails the
      // cast rather than reaching the missing-id path.
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.seq_num;
      TextView seqNum = (TextView) rootView.findViewById(id);
      if (seqNum == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only after all five children were
      // found.
      return new LayoutPageLable2Binding((ConstraintLayout) rootView, name, price, seqNum, time,
          type);
    }
    // getResourceName gives the id as package:type/entry, so a missing time view yields a message
    // ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
