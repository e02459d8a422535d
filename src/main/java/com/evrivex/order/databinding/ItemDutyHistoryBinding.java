/*
 * Holds the views of the item_duty_history layout: a RelativeLayout root, plus a background
 * RelativeLayout and two text views for a money amount and a time. inflate creates the tree and
 * delegates to bind, which resolves the three views by id and stores them in final fields.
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

public final class ItemDutyHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView itemMoney;

  @NonNull
  public final TextView itemTime;

  private ItemDutyHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView itemMoney,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.background = background;
    this.itemMoney = itemMoney;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDutyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDutyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the item view; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_duty_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here background is found by its own id, unlike bindings where it is the root. findViewById
   * checks the root's own id before its children, so background may be the root or a nested view,
   * depending on the layout.
   */
  @NonNull
  public static ItemDutyHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      RelativeLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.item_money;
      TextView itemMoney = rootView.findViewById(id);
      if (itemMoney == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = rootView.findViewById(id);
      if (itemTime == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with ClassCastException for a
      // root of another type.
      return new ItemDutyHistoryBinding((RelativeLayout) rootView, background, itemMoney,
          itemTime);
    }
    // Names whichever of background, item_money and item_time was checked first and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
