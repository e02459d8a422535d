/*
 * Binds the dialog_sync_data_process layout. bind resolves sixteen required views under a
 * FrameLayout root: two ImageViews, eight TextViews, three ConstraintLayouts, two LinearLayouts
 * and a LoadingView. It passes them to the private constructor, or throws an exception naming the
 * first missing ID. inflate creates the tree from the layout and, optionally, adds it to a parent
 * first. The fields are public and final, so callers reach each view directly through one binding
 * per inflated tree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.LoadingView;

public final class DialogSyncDataProcessBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBusyClose;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as TextView, so the layout may place a TextView or any subclass of it under this ID.
   */
  @NonNull
  public final TextView btnSyncBusy;

  @NonNull
  public final TextView btnSyncCancelled;

  @NonNull
  public final TextView btnSyncConfirm;

  @NonNull
  public final TextView btnSyncRetry;

  /**
   * Declared as ConstraintLayout, so the view under ll_sync_busy must be one; a different
   * container type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llSyncBusy;

  @NonNull
  public final ConstraintLayout llSyncCancelled;

  @NonNull
  public final ConstraintLayout llSyncFailed;

  /**
   * Unlike the three ConstraintLayout fields above, this one and llSyncSuccess are typed as
   * LinearLayout, and bind's lookups must match these exact types.
   */
  @NonNull
  public final LinearLayout llSyncIng;

  @NonNull
  public final LinearLayout llSyncSuccess;

  /**
   * The lookup for this field requires a LoadingView, or a subclass of it, under lv_loading.
   */
  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvPromptKeepRunning;

  @NonNull
  public final TextView tvPromptSyncStep;

  @NonNull
  public final TextView tvUnsyncGoods;

  /**
   * The constructor is private, so an instance exists only after bind has found all sixteen views;
   * it stores the references without any checks of its own.
   */
  private DialogSyncDataProcessBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBusyClose, @NonNull ImageView btnClose, @NonNull TextView btnSyncBusy,
      @NonNull TextView btnSyncCancelled, @NonNull TextView btnSyncConfirm,
      @NonNull TextView btnSyncRetry, @NonNull ConstraintLayout llSyncBusy,
      @NonNull ConstraintLayout llSyncCancelled, @NonNull ConstraintLayout llSyncFailed,
      @NonNull LinearLayout llSyncIng, @NonNull LinearLayout llSyncSuccess,
      @NonNull LoadingView lvLoading, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvPromptKeepRunning, @NonNull TextView tvPromptSyncStep,
      @NonNull TextView tvUnsyncGoods) {
    this.rootView = rootView;
    this.btnBusyClose = btnBusyClose;
    this.btnClose = btnClose;
    this.btnSyncBusy = btnSyncBusy;
    this.btnSyncCancelled = btnSyncCancelled;
    this.btnSyncConfirm = btnSyncConfirm;
    this.btnSyncRetry = btnSyncRetry;
    this.llSyncBusy = llSyncBusy;
    this.llSyncCancelled = llSyncCancelled;
    this.llSyncFailed = llSyncFailed;
    this.llSyncIng = llSyncIng;
    this.llSyncSuccess = llSyncSuccess;
    this.lvLoading = lvLoading;
    this.tvCompleteTime = tvCompleteTime;
    this.tvPromptKeepRunning = tvPromptKeepRunning;
    this.tvPromptSyncStep = tvPromptSyncStep;
    this.tvUnsyncGoods = tvUnsyncGoods;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncDataProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncDataProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the FrameLayout root is returned, not the parent, so bind receives
    // the layout's own top view.
    View root = inflater.inflate(R.layout.dialog_sync_data_process, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncDataProcessBinding bind(@NonNull View rootView) {
    // id tracks the most recent lookup, so after a break it identifies the missing view.
    int id;
    // Any failed lookup breaks out of this block, past the return, to the throw. Lookups follow
    // field order, so if btn_close and tv_unsync_goods are both absent, only btn_close is
    // reported.
    missingId: {
      id = R.id.btn_busy_close;
      ImageView btnBusyClose = rootView.findViewById(id);
      if (btnBusyClose == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_sync_busy;
      TextView btnSyncBusy = rootView.findViewById(id);
      if (btnSyncBusy == null) {
        break missingId;
      }

      id = R.id.btn_sync_cancelled;
      TextView btnSyncCancelled = rootView.findViewById(id);
      if (btnSyncCancelled == null) {
        break missingId;
      }

      id = R.id.btn_sync_confirm;
      TextView btnSyncConfirm = rootView.findViewById(id);
      if (btnSyncConfirm == null) {
        break missingId;
      }

      id = R.id.btn_sync_retry;
      TextView btnSyncRetry = rootView.findViewById(id);
      if (btnSyncRetry == null) {
        break missingId;
      }

      id = R.id.ll_sync_busy;
      // A view that exists under ll_sync_busy but is not a ConstraintLayout throws
      // ClassCastException here rather than reaching the missing-ID exception.
      ConstraintLayout llSyncBusy = rootView.findViewById(id);
      if (llSyncBusy == null) {
        break missingId;
      }

      id = R.id.ll_sync_cancelled;
      ConstraintLayout llSyncCancelled = rootView.findViewById(id);
      if (llSyncCancelled == null) {
        break missingId;
      }

      id = R.id.ll_sync_failed;
      ConstraintLayout llSyncFailed = rootView.findViewById(id);
      if (llSyncFailed == null) {
        break missingId;
      }

      id = R.id.ll_sync_ing;
      LinearLayout llSyncIng = rootView.findViewById(id);
      if (llSyncIng == null) {
        break missingId;
      }

      id = R.id.ll_sync_success;
      LinearLayout llSyncSuccess = rootView.findViewById(id);
      if (llSyncSuccess == null) {
        break missingId;
      }

      id = R.id.lv_loading;
      // Like the other typed lookups, this assignment fails with ClassCastException if lv_loading
      // is some other view class.
      LoadingView lvLoading = rootView.findViewById(id);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = rootView.findViewById(id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_prompt_keep_running;
      TextView tvPromptKeepRunning = rootView.findViewById(id);
      if (tvPromptKeepRunning == null) {
        break missingId;
      }

      id = R.id.tv_prompt_sync_step;
      TextView tvPromptSyncStep = rootView.findViewById(id);
      if (tvPromptSyncStep == null) {
        break missingId;
      }

      id = R.id.tv_unsync_goods;
      // This is the last of the sixteen checks; passing it means every field is non-null.
      TextView tvUnsyncGoods = rootView.findViewById(id);
      if (tvUnsyncGoods == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogSyncDataProcessBinding((FrameLayout) rootView, btnBusyClose, btnClose,
          btnSyncBusy, btnSyncCancelled, btnSyncConfirm, btnSyncRetry, llSyncBusy,
          llSyncCancelled, llSyncFailed, llSyncIng, llSyncSuccess, lvLoading, tvCompleteTime,
          tvPromptKeepRunning, tvPromptSyncStep, tvUnsyncGoods);
    }
    // getResourceName yields the full name, in the form package:id/tv_unsync_goods, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
