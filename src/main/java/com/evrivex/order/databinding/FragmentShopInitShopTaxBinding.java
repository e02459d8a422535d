/*
 * Binds fragment_shop_init_shop_tax to thirteen typed views: inflate builds the tree from that
 * layout and bind resolves each child by id, throwing on the first one absent. Most are text
 * views, named around half adjust, tax and marks, alongside pre and next buttons, two
 * LinearLayoutCompat containers and a RecyclerView. The binding keeps only these references and
 * configures none of them.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Only bind can construct it, so every field of an instance is non-null.
 */
public final class FragmentShopInitShopTaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView halfAdjustDemo;

  @NonNull
  public final AppCompatTextView halfAdjustDes;

  /**
   * Typed as AppCompatTextView, so only TextView methods are reachable through this field without
   * a cast.
   */
  @NonNull
  public final AppCompatTextView halfAdjustEditView;

  @NonNull
  public final AppCompatTextView halfAdjustTitle;

  @NonNull
  public final AppCompatTextView markTextView;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatTextView percentMark;

  @NonNull
  public final AppCompatButton preButton;

  @NonNull
  public final AppCompatTextView selectHalfAdjustView;

  @NonNull
  public final AppCompatTextView taxDesTextView;

  @NonNull
  public final LinearLayoutCompat taxLinearView;

  /**
   * Bound as found; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView taxRecycleView;

  @NonNull
  public final LinearLayoutCompat topLinear;

  /**
   * Plain assignment of every argument; null checks are left to bind.
   */
  private FragmentShopInitShopTaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView halfAdjustDemo, @NonNull AppCompatTextView halfAdjustDes,
      @NonNull AppCompatTextView halfAdjustEditView, @NonNull AppCompatTextView halfAdjustTitle,
      @NonNull AppCompatTextView markTextView, @NonNull AppCompatButton nextButton,
      @NonNull AppCompatTextView percentMark, @NonNull AppCompatButton preButton,
      @NonNull AppCompatTextView selectHalfAdjustView, @NonNull AppCompatTextView taxDesTextView,
      @NonNull LinearLayoutCompat taxLinearView, @NonNull RecyclerView taxRecycleView,
      @NonNull LinearLayoutCompat topLinear) {
    this.rootView = rootView;
    this.halfAdjustDemo = halfAdjustDemo;
    this.halfAdjustDes = halfAdjustDes;
    this.halfAdjustEditView = halfAdjustEditView;
    this.halfAdjustTitle = halfAdjustTitle;
    this.markTextView = markTextView;
    this.nextButton = nextButton;
    this.percentMark = percentMark;
    this.preButton = preButton;
    this.selectHalfAdjustView = selectHalfAdjustView;
    this.taxDesTextView = taxDesTextView;
    this.taxLinearView = taxLinearView;
    this.taxRecycleView = taxRecycleView;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopInitShopTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater give the root matching layout params, and the false flag
   * defers attaching to the explicit addView below.
   */
  @NonNull
  public static FragmentShopInitShopTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_init_shop_tax, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written before its lookup, in alphabetical order from half_adjust_demo to
   * top_linear; the first null breaks out of the block with id still set to it. Example: if
   * tax_recycle_view and top_linear are both absent, the error names tax_recycle_view, since
   * top_linear is never searched.
   */
  @NonNull
  public static FragmentShopInitShopTaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.half_adjust_demo;
      AppCompatTextView halfAdjustDemo = rootView.findViewById(id);
      if (halfAdjustDemo == null) {
        break missingId;
      }

      id = R.id.half_adjust_des;
      AppCompatTextView halfAdjustDes = rootView.findViewById(id);
      if (halfAdjustDes == null) {
        break missingId;
      }

      id = R.id.half_adjust_edit_view;
      AppCompatTextView halfAdjustEditView = rootView.findViewById(id);
      if (halfAdjustEditView == null) {
        break missingId;
      }

      id = R.id.half_adjust_title;
      AppCompatTextView halfAdjustTitle = rootView.findViewById(id);
      if (halfAdjustTitle == null) {
        break missingId;
      }

      id = R.id.mark_text_view;
      AppCompatTextView markTextView = rootView.findViewById(id);
      if (markTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.percent_mark;
      AppCompatTextView percentMark = rootView.findViewById(id);
      if (percentMark == null) {
        break missingId;
      }

      id = R.id.pre_button;
      AppCompatButton preButton = rootView.findViewById(id);
      if (preButton == null) {
        break missingId;
      }

      id = R.id.select_half_adjust_view;
      AppCompatTextView selectHalfAdjustView = rootView.findViewById(id);
      if (selectHalfAdjustView == null) {
        break missingId;
      }

      id = R.id.tax_des_text_view;
      AppCompatTextView taxDesTextView = rootView.findViewById(id);
      if (taxDesTextView == null) {
        break missingId;
      }

      id = R.id.tax_linear_view;
      LinearLayoutCompat taxLinearView = rootView.findViewById(id);
      if (taxLinearView == null) {
        break missingId;
      }

      id = R.id.tax_recycle_view;
      RecyclerView taxRecycleView = rootView.findViewById(id);
      if (taxRecycleView == null) {
        break missingId;
      }

      id = R.id.top_linear;
      LinearLayoutCompat topLinear = rootView.findViewById(id);
      if (topLinear == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new FragmentShopInitShopTaxBinding((ConstraintLayout) rootView, halfAdjustDemo,
          halfAdjustDes, halfAdjustEditView, halfAdjustTitle, markTextView, nextButton, percentMark,
          preButton, selectHalfAdjustView, taxDesTextView, taxLinearView, taxRecycleView, topLinear);
    }
    // Resolves the failing id to a name of the form package:id/entry so the NullPointerException
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
