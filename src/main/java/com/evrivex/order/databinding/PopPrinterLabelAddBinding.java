/*
 * Binds the pop_printer_label_add layout: a ConstraintLayout root with an input field, close and
 * printer images, a confirm text view, and title and subtitle texts. inflate builds the tree and
 * passes its root to bind. bind resolves the six ids in the order et_input, iv_close, iv_printer,
 * tv_confirm, tv_sub_title, tv_title and builds the binding through the private constructor. A
 * missing id ends binding with a NullPointerException naming it, so a returned binding has every
 * field non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopPrinterLabelAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPrinter;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private PopPrinterLabelAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull ImageView ivClose, @NonNull ImageView ivPrinter,
      @NonNull AppCompatTextView tvConfirm, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.ivPrinter = ivPrinter;
    this.tvConfirm = tvConfirm;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout
   * attributes are not applied as LayoutParams.
   */
  @NonNull
  public static PopPrinterLabelAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPrinterLabelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; with true it would return the
    // parent, and bind would look up ids from there.
    View root = inflater.inflate(R.layout.pop_printer_label_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPrinterLabelAddBinding bind(@NonNull View rootView) {
    // Holds the id under test so that the code after the labelled block can report which one was
    // missing.
    int id;
    missingId: {
      id = R.id.et_input;
      AppCompatEditText etInput = (AppCompatEditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_printer;
      ImageView ivPrinter = (ImageView) rootView.findViewById(id);
      if (ivPrinter == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = (AppCompatTextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; a root of any class other than ConstraintLayout
      // throws ClassCastException here.
      return new PopPrinterLabelAddBinding((ConstraintLayout) rootView, etInput, ivClose, ivPrinter,
          tvConfirm, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
