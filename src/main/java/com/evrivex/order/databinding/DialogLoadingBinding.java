/*
 * Wraps dialog_loading so callers get its LinearLayout root and its single LoadingView2 child as
 * fields. inflate builds the tree and passes its root to bind, which looks up the child and throws
 * a NullPointerException naming loading_view if it is absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.base.LoadingView2;

/**
 * ViewBinding for dialog_loading.xml
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView2 loadingView;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull LoadingView2 loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, because inflating with attachment on would return
    // the parent instead of this root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // id is fixed up front because there is only one lookup; the labelled block still sends a
    // failure to the throw below.
    int id = R.id.loading_view;
    missingId: {
      LoadingView2 loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }
      // The root is cast only after the child is found, so a root that is not a LinearLayout
      // surfaces as ClassCastException, not as the missing-view error.
      return new DialogLoadingBinding((LinearLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
