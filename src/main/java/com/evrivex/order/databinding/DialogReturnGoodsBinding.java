/*
 * Inflates the dialog_return_goods layout and binds its FrameLayout root and nine views into
 * public final fields. Either inflate overload leads to bind, which resolves the views by id in a
 * fixed order. Only a complete set reaches the private constructor. A view that cannot be found
 * aborts bind with an exception naming its resource, so no instance exists with a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput;
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogReturnGoodsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final InterceptEditText etWhy;

  /**
   * Flow is a ConstraintLayout helper view; it is looked up like any other child and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Flow flBottomBtn;

  @NonNull
  public final CustomCarGoodsCounterView goodsNum;

  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final WidgetQuickReasonInput widgetQuickReasonInput;

  private DialogReturnGoodsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ImageView closeDialog, @NonNull InterceptEditText etWhy,
      @NonNull Flow flBottomBtn, @NonNull CustomCarGoodsCounterView goodsNum,
      @NonNull ConstraintLayout llRoot, @NonNull TextView topTip,
      @NonNull WidgetQuickReasonInput widgetQuickReasonInput) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.closeDialog = closeDialog;
    this.etWhy = etWhy;
    this.flBottomBtn = flBottomBtn;
    this.goodsNum = goodsNum;
    this.llRoot = llRoot;
    this.topTip = topTip;
    this.widgetQuickReasonInput = widgetQuickReasonInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReturnGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing
    // getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReturnGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // and the FrameLayout cast depend on.
    View root = inflater.inflate(R.layout.dialog_return_goods, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReturnGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.et_why;
      InterceptEditText etWhy = rootView.findViewById(id);
      if (etWhy == null) {
        break missingId;
      }

      // Like the other lookups, this searches rootView itself and then its descendants. An id that
      // exists in R but is not carried by any view in this tree yields null and ends the block.
      id = R.id.flBottomBtn;
      Flow flBottomBtn = rootView.findViewById(id);
      if (flBottomBtn == null) {
        break missingId;
      }

      id = R.id.goods_num;
      CustomCarGoodsCounterView goodsNum = rootView.findViewById(id);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.ll_root;
      ConstraintLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.widgetQuickReasonInput;
      WidgetQuickReasonInput widgetQuickReasonInput = rootView.findViewById(id);
      if (widgetQuickReasonInput == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; otherwise the cast throws even though every
      // child was found.
      return new DialogReturnGoodsBinding((FrameLayout) rootView, btnCancel, btnConfirm,
          closeDialog, etWhy, flBottomBtn, goodsNum, llRoot, topTip, widgetQuickReasonInput);
    }
    // Example: if btn_cancel is found but btn_confirm is not, id still holds R.id.btn_confirm. The
    // message then names btn_confirm, and the remaining seven lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
