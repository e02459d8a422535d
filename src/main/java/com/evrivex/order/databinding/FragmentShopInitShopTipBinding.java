/*
 * Binds the views of the fragment_shop_init_shop_tip layout to typed fields so that callers do not
 * need to look them up again. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up each of the nineteen child views by id in a fixed order, then passes them
 * all to the private constructor. An instance exists only if every lookup succeeded, so every
 * public field is non-null from construction and, being final, never changes. The first absent id
 * ends binding with a NullPointerException that names that id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentShopInitShopTipBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree, reachable only through getRoot. bind casts its argument to
   * ConstraintLayout after all lookups pass, so a layout whose top element is another class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once by the constructor from a bind lookup and points into the
   * same view tree as rootView.
   */
  @NonNull
  public final TextView bgAfter;

  @NonNull
  public final TextView bgBefore;

  @NonNull
  public final ConstraintLayout clAfter;

  @NonNull
  public final ConstraintLayout clBefore;

  @NonNull
  public final Guideline guide0;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final ImageView ivCheckAfter;

  @NonNull
  public final ImageView ivCheckBefore;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatButton preButton;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final TextView tvDescAfter;

  @NonNull
  public final TextView tvDescBefore;

  @NonNull
  public final TextView tvShortcut;

  @NonNull
  public final TextView tvTipMode;

  @NonNull
  public final TextView tvTipSet;

  @NonNull
  public final TextView tvTitleAfter;

  @NonNull
  public final TextView tvTitleBefore;

  /**
   * Private so that bind, which has already confirmed every argument is non-null, is the only way
   * to obtain an instance.
   */
  private FragmentShopInitShopTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bgAfter, @NonNull TextView bgBefore, @NonNull ConstraintLayout clAfter,
      @NonNull ConstraintLayout clBefore, @NonNull Guideline guide0, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull ImageView ivCheckAfter, @NonNull ImageView ivCheckBefore,
      @NonNull AppCompatButton nextButton, @NonNull AppCompatButton preButton,
      @NonNull RecyclerView rvTips, @NonNull TextView tvDescAfter, @NonNull TextView tvDescBefore,
      @NonNull TextView tvShortcut, @NonNull TextView tvTipMode, @NonNull TextView tvTipSet,
      @NonNull TextView tvTitleAfter, @NonNull TextView tvTitleBefore) {
    this.rootView = rootView;
    this.bgAfter = bgAfter;
    this.bgBefore = bgBefore;
    this.clAfter = clAfter;
    this.clBefore = clBefore;
    this.guide0 = guide0;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.ivCheckAfter = ivCheckAfter;
    this.ivCheckBefore = ivCheckBefore;
    this.nextButton = nextButton;
    this.preButton = preButton;
    this.rvTips = rvTips;
    this.tvDescAfter = tvDescAfter;
    this.tvDescBefore = tvDescBefore;
    this.tvShortcut = tvShortcut;
    this.tvTipMode = tvTipMode;
    this.tvTipSet = tvTipSet;
    this.tvTitleAfter = tvTitleAfter;
    this.tvTitleBefore = tvTitleBefore;
  }

  /**
   * Returns the top-level view of the bound tree, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to apply to and
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentShopInitShopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopInitShopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout_ attributes become layout params for that
    // parent type. attachToRoot stays false because with true the inflater returns the parent
    // instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_shop_init_shop_tip, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws
    // NullPointerException, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById searches down from the root, so binding finds the same views whether or not the
    // root was just attached.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view of this layout, not only one produced by inflate.
   */
  @NonNull
  public static FragmentShopInitShopTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the exception code below, with id
    // still holding the id that was not found; the block ends in a return, so that code runs only
    // on a miss.
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the first in this sequence is reported. A view with this id but of another class
      // makes the assignment throw ClassCastException instead of taking the missing-view path.
      id = R.id.bg_after;
      TextView bgAfter = rootView.findViewById(id);
      if (bgAfter == null) {
        break missingId;
      }

      id = R.id.bg_before;
      TextView bgBefore = rootView.findViewById(id);
      if (bgBefore == null) {
        break missingId;
      }

      id = R.id.cl_after;
      ConstraintLayout clAfter = rootView.findViewById(id);
      if (clAfter == null) {
        break missingId;
      }

      id = R.id.cl_before;
      ConstraintLayout clBefore = rootView.findViewById(id);
      if (clBefore == null) {
        break missingId;
      }

      id = R.id.guide_0;
      Guideline guide0 = rootView.findViewById(id);
      if (guide0 == null) {
        break missingId;
      }

      id = R.id.guide_1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.iv_check_after;
      ImageView ivCheckAfter = rootView.findViewById(id);
      if (ivCheckAfter == null) {
        break missingId;
      }

      id = R.id.iv_check_before;
      ImageView ivCheckBefore = rootView.findViewById(id);
      if (ivCheckBefore == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pre_button;
      AppCompatButton preButton = rootView.findViewById(id);
      if (preButton == null) {
        break missingId;
      }

      id = R.id.rv_tips;
      RecyclerView rvTips = rootView.findViewById(id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.tv_desc_after;
      TextView tvDescAfter = rootView.findViewById(id);
      if (tvDescAfter == null) {
        break missingId;
      }

      id = R.id.tv_desc_before;
      TextView tvDescBefore = rootView.findViewById(id);
      if (tvDescBefore == null) {
        break missingId;
      }

      id = R.id.tv_shortcut;
      TextView tvShortcut = rootView.findViewById(id);
      if (tvShortcut == null) {
        break missingId;
      }

      id = R.id.tv_tip_mode;
      TextView tvTipMode = rootView.findViewById(id);
      if (tvTipMode == null) {
        break missingId;
      }

      id = R.id.tv_tip_set;
      TextView tvTipSet = rootView.findViewById(id);
      if (tvTipSet == null) {
        break missingId;
      }

      id = R.id.tv_title_after;
      TextView tvTitleAfter = rootView.findViewById(id);
      if (tvTitleAfter == null) {
        break missingId;
      }

      id = R.id.tv_title_before;
      TextView tvTitleBefore = rootView.findViewById(id);
      if (tvTitleBefore == null) {
        break missingId;
      }

      return new FragmentShopInitShopTipBinding((ConstraintLayout) rootView, bgAfter, bgBefore,
          clAfter, clBefore, guide0, guide1, guide2, ivCheckAfter, ivCheckBefore, nextButton,
          preButton, rvTips, tvDescAfter, tvDescBefore, tvShortcut, tvTipMode, tvTipSet,
          tvTitleAfter, tvTitleBefore);
    }
    // Converts the numeric id back to its full resource name; for example, a missing tv_tip_set
    // yields a name ending in id/tv_tip_set.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any absent view, so a layout lacking an id this class expects fails at bind
    // rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
