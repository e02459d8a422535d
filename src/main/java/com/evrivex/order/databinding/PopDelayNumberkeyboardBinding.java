/*
 * Binds the seven views of the pop_delay_numberkeyboard layout to final fields, including a
 * ZBSPinPasswordKeyboardView and a ScanView from the app's own packages. inflate creates the
 * layout and hands the root to bind, attaching it to a parent only on request. bind looks up each
 * view in alphabetical ID order and returns a binding only when all seven are found. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class PopDelayNumberkeyboardBinding implements ViewBinding {
  /**
   * getRoot returns this; bind's cast makes a root that is not a ConstraintLayout fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ZBSPinPasswordKeyboardView keyboard;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Private; bind passes every view only after its null check, so the fields are always set.
   */
  private PopDelayNumberkeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView ivClose,
      @NonNull ZBSPinPasswordKeyboardView keyboard, @NonNull LinearLayout llBack,
      @NonNull ScanView svCode, @NonNull TextView tvConfirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.ivClose = ivClose;
    this.keyboard = keyboard;
    this.llBack = llBack;
    this.svCode = svCode;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDelayNumberkeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDelayNumberkeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root, which bind needs; attaching is done by
    // addView only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_delay_numberkeyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDelayNumberkeyboardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // The declared type makes findViewById cast the found view to ZBSPinPasswordKeyboardView, so
      // the view with ID keyboard must be that class or a subclass.
      ZBSPinPasswordKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.sv_code;
      // Likewise the view with ID sv_code must be a ScanView, or the cast throws before the null
      // check.
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. If ll_back were missing, the block would exit
      // at the fourth lookup and report that ID.
      return new PopDelayNumberkeyboardBinding((ConstraintLayout) rootView, backImage, ivClose,
          keyboard, llBack, svCode, tvConfirm, tvContent);
    }
    // id holds the ID of the lookup that broke out of the block, converted here to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
