/*
 * Binds the key-in tip row, a LinearLayout with a single label TextView, so callers can reach the
 * label through a field. Inflating always goes through bind, which checks the label exists before
 * any binding is built.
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

public final class ItemTipsChooseForKeyinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  private ItemTipsChooseForKeyinBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsChooseForKeyinBinding inflate(@NonNull LayoutInflater inflater) {
    // This form gives no parent, so the row gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsChooseForKeyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below rather than to the inflater. A true
    // attachToParent with a null parent cannot reach addView.
    View root = inflater.inflate(R.layout.item_tips_choose_for_keyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsChooseForKeyinBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // getRoot returns this same view cast to LinearLayout, so the layout root must be of that
      // type.
      return new ItemTipsChooseForKeyinBinding((LinearLayout) rootView, tvLabel);
    }
    // Only one ID is checked here, so a failure here always names tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
