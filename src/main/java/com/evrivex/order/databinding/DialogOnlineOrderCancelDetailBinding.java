/*
 * Binds a CardView-rooted dialog layout containing a close image, an OnlineOrderActionLayout, a
 * LayoutOrderDetailCommon and a plain view named line. The inflate overloads build the tree, and
 * bind resolves each child and requires all four to be present. The resulting binding gives
 * callers typed access to the custom layouts without casts of their own.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.online.ui.OnlineOrderActionLayout;
import com.evrivex.order.online.ui.common.LayoutOrderDetailCommon;

public final class DialogOnlineOrderCancelDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final OnlineOrderActionLayout layoutAction;

  @NonNull
  public final LayoutOrderDetailCommon layoutDetail;

  @NonNull
  public final View line;

  private DialogOnlineOrderCancelDetailBinding(@NonNull CardView rootView,
      @NonNull ImageView ivClose, @NonNull OnlineOrderActionLayout layoutAction,
      @NonNull LayoutOrderDetailCommon layoutDetail, @NonNull View line) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutAction = layoutAction;
    this.layoutDetail = layoutDetail;
    this.line = line;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineOrderCancelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineOrderCancelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; a true attachToParent with a null parent throws at
    // the addView call.
    View root = inflater.inflate(R.layout.dialog_online_order_cancel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineOrderCancelDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go iv_close, layout_action, layout_detail, line; the first null result ends the
    // block with id pointing at that child.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_action;
      // findViewById returns a generic type, so a view with this ID that is not an
      // OnlineOrderActionLayout causes a ClassCastException at this assignment instead of a null
      // result.
      OnlineOrderActionLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LayoutOrderDetailCommon layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.line;
      // Any view type satisfies this lookup, so it fails only when no view has the line ID.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws even after all four children are
      // found.
      return new DialogOnlineOrderCancelDetailBinding((CardView) rootView, ivClose, layoutAction,
          layoutDetail, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
