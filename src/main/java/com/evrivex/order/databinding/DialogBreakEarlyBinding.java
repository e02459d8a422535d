/*
 * Binds the four required views of the dialog_break_early layout, a Button, an ImageView and two
 * TextViews, under a FrameLayout root. inflate builds the tree with attachToRoot false, adds it to
 * parent only when asked, and hands the root to bind, which returns a binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogBreakEarlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvApproval;

  @NonNull
  public final TextView tvContent;

  private DialogBreakEarlyBinding(@NonNull FrameLayout rootView, @NonNull Button btConfirm,
      @NonNull ImageView ivClose, @NonNull TextView tvApproval, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
    this.tvApproval = tvApproval;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreakEarlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBreakEarlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not parent; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_break_early, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreakEarlyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bt_confirm, iv_close, tv_approval, tv_content; the first null
    // breaks out with id still holding that ID.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = (Button) rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_approval;
      TextView tvApproval = (TextView) rootView.findViewById(id);
      if (tvApproval == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four views are found.
      return new DialogBreakEarlyBinding((FrameLayout) rootView, btConfirm, ivClose, tvApproval,
          tvContent);
    }
    // For example, a missing tv_content yields a message ending in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
