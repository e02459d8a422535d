/*
 * Gives typed access to the FrameLayout root of the dialog_download_order_process layout and
 * sixteen child views: two ImageViews, eight TextViews, three ConstraintLayout and two
 * LinearLayout containers, and a LoadingView. inflate creates the tree and delegates to bind,
 * which checks every child in a fixed order and throws a NullPointerException naming the first
 * missing id, so a returned binding has all sixteen fields non-null. The root and the children are
 * set once in the private constructor and are never replaced.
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

public final class DialogDownloadOrderProcessBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with the narrower FrameLayout type instead of View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBusyClose;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSyncBusy;

  @NonNull
  public final TextView btnSyncCancelled;

  @NonNull
  public final TextView btnSyncConfirm;

  @NonNull
  public final TextView btnSyncRetry;

  /**
   * llSyncBusy, llSyncCancelled and llSyncFailed are ConstraintLayouts while llSyncIng and
   * llSyncSuccess are LinearLayouts; each id in the layout must use that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llSyncBusy;

  @NonNull
  public final ConstraintLayout llSyncCancelled;

  @NonNull
  public final ConstraintLayout llSyncFailed;

  @NonNull
  public final LinearLayout llSyncIng;

  @NonNull
  public final LinearLayout llSyncSuccess;

  /**
   * Declared as the LoadingView type imported from the app's ui.view package; the lv_loading
   * element must be that class.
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
   * Seventeen parameters, many of them TextView; bind must pass them in exactly this order, since
   * a swapped pair of same-typed views compiles without error.
   */
  private DialogDownloadOrderProcessBinding(@NonNull FrameLayout rootView,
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
  public static DialogDownloadOrderProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated FrameLayout; with true, inflate would
    // return parent, and bind would then search the wrong tree and cast parent to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_download_order_process, parent, false);
    // Requires a non-null parent when true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadOrderProcessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the thrown exception.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and the first failing lookup decides which id
      // the exception reports.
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
      TextView tvUnsyncGoods = rootView.findViewById(id);
      if (tvUnsyncGoods == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast requires the layout root to
      // be a FrameLayout.
      return new DialogDownloadOrderProcessBinding((FrameLayout) rootView, btnBusyClose, btnClose,
          btnSyncBusy, btnSyncCancelled, btnSyncConfirm, btnSyncRetry, llSyncBusy, llSyncCancelled,
          llSyncFailed, llSyncIng, llSyncSuccess, lvLoading, tvCompleteTime, tvPromptKeepRunning,
          tvPromptSyncStep, tvUnsyncGoods);
    }
    // Example message: "Missing required view with ID: com.evrivex.order:id/tv_unsync_goods".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat on the resolved name, so the full resource path, not the
    // bare int id, reaches the log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
