/*
 * Binds the display_tip_select_adapter layout, mapping eight child views (an ImageView, two
 * LinearLayouts and five TextViews) under a ConstraintLayout root onto final public fields.
 * inflate builds the tree from the layout resource and bind resolves every id in a fixed order;
 * the first id that findViewById cannot resolve aborts the binding with a NullPointerException
 * naming it. Callers keep the returned binding to reach the views without further lookups.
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

public final class DisplayTipSelectAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final TextView tipMarkTextView;

  @NonNull
  public final TextView tipNoteTextView;

  /**
   * tipPercentSelectTextView and tipPercentTextView are bound from distinct ids,
   * tip_percent_select_text_view and tip_percent_text_view, so each field holds its own view.
   */
  @NonNull
  public final TextView tipPercentSelectTextView;

  @NonNull
  public final TextView tipPercentTextView;

  @NonNull
  public final TextView tipPriceTextView;

  @NonNull
  public final LinearLayout tipSelectContainer;

  private DisplayTipSelectAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedImageView, @NonNull LinearLayout tipContainer,
      @NonNull TextView tipMarkTextView, @NonNull TextView tipNoteTextView,
      @NonNull TextView tipPercentSelectTextView, @NonNull TextView tipPercentTextView,
      @NonNull TextView tipPriceTextView, @NonNull LinearLayout tipSelectContainer) {
    this.rootView = rootView;
    this.selectedImageView = selectedImageView;
    this.tipContainer = tipContainer;
    this.tipMarkTextView = tipMarkTextView;
    this.tipNoteTextView = tipNoteTextView;
    this.tipPercentSelectTextView = tipPercentSelectTextView;
    this.tipPercentTextView = tipPercentTextView;
    this.tipPriceTextView = tipPriceTextView;
    this.tipSelectContainer = tipSelectContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayTipSelectAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root is created detached and without
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayTipSelectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from the
    // parent's type while leaving the add to the check below, so the same path serves detached and
    // attached use.
    View root = inflater.inflate(R.layout.display_tip_select_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayTipSelectAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Worked case: if tip_note_text_view is absent, the first three lookups succeed, id is set to
    // R.id.tip_note_text_view, the null check breaks out, and the message names that id; the
    // remaining four lookups never run.
    missingId: {
      id = R.id.selected_image_view;
      ImageView selectedImageView = rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.tip_container;
      LinearLayout tipContainer = rootView.findViewById(id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.tip_mark_text_view;
      TextView tipMarkTextView = rootView.findViewById(id);
      if (tipMarkTextView == null) {
        break missingId;
      }

      id = R.id.tip_note_text_view;
      TextView tipNoteTextView = rootView.findViewById(id);
      if (tipNoteTextView == null) {
        break missingId;
      }

      id = R.id.tip_percent_select_text_view;
      TextView tipPercentSelectTextView = rootView.findViewById(id);
      if (tipPercentSelectTextView == null) {
        break missingId;
      }

      id = R.id.tip_percent_text_view;
      TextView tipPercentTextView = rootView.findViewById(id);
      if (tipPercentTextView == null) {
        break missingId;
      }

      id = R.id.tip_price_text_view;
      TextView tipPriceTextView = rootView.findViewById(id);
      if (tipPriceTextView == null) {
        break missingId;
      }

      id = R.id.tip_select_container;
      LinearLayout tipSelectContainer = rootView.findViewById(id);
      if (tipSelectContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the view passed in; a root that is not
      // a ConstraintLayout throws ClassCastException here.
      return new DisplayTipSelectAdapterBinding((ConstraintLayout) rootView, selectedImageView,
          tipContainer, tipMarkTextView, tipNoteTextView, tipPercentSelectTextView,
          tipPercentTextView, tipPriceTextView, tipSelectContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
