/*
 * Binds the server_comprehensive_report layout, rooted at a ConstraintLayout, to a progress bar,
 * an error panel, an image and two texts, each as a typed field. inflate creates the view tree and
 * bind looks up the five children by id. bind then passes them, with the root, to the private
 * constructor, so a binding is never built with any field null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ServerComprehensiveReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView loadErrorImageView;

  /**
   * A ConstraintLayout found by its own id. errorMessage, loadErrorImageView and retryTextView are
   * separate lookups from the root, and bind does not check whether they sit inside this view.
   */
  @NonNull
  public final ConstraintLayout loadWebErrorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryTextView;

  private ServerComprehensiveReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull ImageView loadErrorImageView,
      @NonNull ConstraintLayout loadWebErrorView, @NonNull ProgressBar progressBar,
      @NonNull TextView retryTextView) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.loadErrorImageView = loadErrorImageView;
    this.loadWebErrorView = loadWebErrorView;
    this.progressBar = progressBar;
    this.retryTextView = retryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerComprehensiveReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerComprehensiveReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params; whether the root is attached depends
    // solely on attachToParent below.
    View root = inflater.inflate(R.layout.server_comprehensive_report, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerComprehensiveReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id naming the lookup that failed. The binding is built only
    // if control reaches the return.
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.load_error_image_view;
      ImageView loadErrorImageView = rootView.findViewById(id);
      if (loadErrorImageView == null) {
        break missingId;
      }

      id = R.id.load_web_error_view;
      ConstraintLayout loadWebErrorView = rootView.findViewById(id);
      if (loadWebErrorView == null) {
        break missingId;
      }

      // This lookup runs after load_web_error_view. If it fails, the message names progressBar
      // even though the three earlier views were found.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_text_view;
      TextView retryTextView = rootView.findViewById(id);
      if (retryTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // rather than the missing-view exception.
      return new ServerComprehensiveReportBinding((ConstraintLayout) rootView, errorMessage,
          loadErrorImageView, loadWebErrorView, progressBar, retryTextView);
    }
    // Turns the failing id into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
