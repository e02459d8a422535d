/*
 * Binds the pop_send_order_limit_warn layout, exposing its root, a LinearLayout and three text
 * views looked up by id. Both inflate overloads end in bind. bind builds the instance only when
 * all four views exist; otherwise it throws, naming the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopSendOrderLimitWarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContianer;

  /**
   * btnContinue and confirmButton are both plain TextViews. No click handling is attached to them
   * in this class.
   */
  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tvContent;

  private PopSendOrderLimitWarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContianer, @NonNull TextView btnContinue,
      @NonNull TextView confirmButton, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bottomContianer = bottomContianer;
    this.btnContinue = btnContinue;
    this.confirmButton = confirmButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSendOrderLimitWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSendOrderLimitWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching happens below, so bind receives the layout
    // root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_send_order_limit_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSendOrderLimitWarnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ids mix snake_case and camelCase (bottom_contianer, btnContinue, tvContent). Each lookup
    // uses the R.id constant exactly as named, so the layout's ids must match these spellings.
    missingId: {
      id = R.id.bottom_contianer;
      LinearLayout bottomContianer = rootView.findViewById(id);
      if (bottomContianer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new PopSendOrderLimitWarnBinding((ConstraintLayout) rootView, bottomContianer,
          btnContinue, confirmButton, tvContent);
    }
    // If only tvContent is missing, the three earlier lookups succeed and the message ends with
    // id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
