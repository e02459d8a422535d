/*
 * Gives typed access to the ConstraintLayout root and thirteen child views of the dialog_download
 * layout: buttons, text views, nested ConstraintLayout containers and a ProgressBar. Inflation and
 * binding form a chain: inflate builds the tree, optionally adds it to a parent, then hands the
 * root to bind. bind resolves each child by id in declaration order and stops at the first one
 * findViewById cannot find, so a caller gets either a fully populated binding or an exception,
 * never a binding with null fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton cancelDownButton;

  @NonNull
  public final AppCompatTextView contentDesMarkView;

  @NonNull
  public final AppCompatTextView contentDesView;

  @NonNull
  public final AppCompatButton downButton;

  @NonNull
  public final ConstraintLayout downContainer;

  @NonNull
  public final ConstraintLayout downProcessContainer;

  /**
   * Typed as ConstraintLayout, so the view with id process_button must be that class or a
   * subclass, or the generic findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout processButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView versionTextView;

  /**
   * Takes the thirteen children in the same order bind resolves them; several share a type, so
   * swapping two AppCompatTextView arguments would compile but bind the wrong views.
   */
  private DialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatButton cancelDownButton, @NonNull AppCompatTextView contentDesMarkView,
      @NonNull AppCompatTextView contentDesView, @NonNull AppCompatButton downButton,
      @NonNull ConstraintLayout downContainer, @NonNull ConstraintLayout downProcessContainer,
      @NonNull ConstraintLayout processButton, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView progressTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatTextView versionTextView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cancelButton = cancelButton;
    this.cancelDownButton = cancelDownButton;
    this.contentDesMarkView = contentDesMarkView;
    this.contentDesView = contentDesView;
    this.downButton = downButton;
    this.downContainer = downContainer;
    this.downProcessContainer = downProcessContainer;
    this.processButton = processButton;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.titleTextView = titleTextView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, narrowing the View return type declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflation with no parent: the root keeps default layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only reads layout params from parent; with
    // true it would return parent instead of the inflated layout, and bind would search and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the thrown exception.
    int id;
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The resource id is cancel_Button with a capital B, and the lookup must match that name
      // exactly.
      id = R.id.cancel_Button;
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_down_button;
      AppCompatButton cancelDownButton = rootView.findViewById(id);
      if (cancelDownButton == null) {
        break missingId;
      }

      id = R.id.content_des_mark_view;
      AppCompatTextView contentDesMarkView = rootView.findViewById(id);
      if (contentDesMarkView == null) {
        break missingId;
      }

      id = R.id.content_des_view;
      AppCompatTextView contentDesView = rootView.findViewById(id);
      if (contentDesView == null) {
        break missingId;
      }

      id = R.id.down_button;
      AppCompatButton downButton = rootView.findViewById(id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.down_container;
      ConstraintLayout downContainer = rootView.findViewById(id);
      if (downContainer == null) {
        break missingId;
      }

      id = R.id.down_process_container;
      ConstraintLayout downProcessContainer = rootView.findViewById(id);
      if (downProcessContainer == null) {
        break missingId;
      }

      id = R.id.process_button;
      ConstraintLayout processButton = rootView.findViewById(id);
      if (processButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      AppCompatTextView progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      AppCompatTextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new DialogDownloadBinding((ConstraintLayout) rootView, bottomContainer, cancelButton,
          cancelDownButton, contentDesMarkView, contentDesView, downButton, downContainer,
          downProcessContainer, processButton, progressBar, progressTextView, titleTextView,
          versionTextView);
    }
    // The name has the form package:type/name, for example com.evrivex.order:id/down_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported; a later missing view surfaces only
    // once the earlier one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
