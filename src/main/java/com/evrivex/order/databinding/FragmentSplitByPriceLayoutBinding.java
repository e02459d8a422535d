/*
 * Gives typed access to the eighteen views of the fragment_split_by_price_layout tree: four
 * constraint containers, two recycler lists, a SwitchCompat, two AppCompat image views, eight
 * AppCompat text views and one plain View. Both inflate overloads funnel into bind, which resolves
 * every id in a fixed order against the supplied root and only then calls the private constructor,
 * so a built instance has all fields non-null. If any id is missing from the tree, bind throws a
 * NullPointerException naming that id and nothing is built. The instance keeps no state beyond
 * these references and the root returned by getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSplitByPriceLayoutBinding implements ViewBinding {
  /**
   * Not public; getRoot returns it with the narrower ConstraintLayout type instead of plain View.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomContainer;

  public final ConstraintLayout changeNumberContainer;

  public final ConstraintLayout fixPriceContainer;

  public final AppCompatTextView fixPriceMark;

  public final RecyclerView fixPriceRecycleView;

  public final AppCompatTextView fixPriceTotal;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  public final View middleGapView;

  public final SwitchCompat openFixPriceSwitch;

  public final ConstraintLayout splitPriceContainer;

  public final AppCompatTextView splitPriceMark;

  public final AppCompatImageView splitPriceNumberPlus;

  public final AppCompatImageView splitPriceNumberSub;

  public final AppCompatTextView splitPriceNumberText;

  public final RecyclerView splitPriceShareEquallyRecycleView;

  public final AppCompatTextView splitPriceShareEquallyText;

  public final AppCompatTextView supportFixPriceMark;

  public final AppCompatTextView tvPriceGoodNum;

  public final AppCompatTextView tvPrintSplit;

  /**
   * Takes the root plus eighteen views in the same order as the fields; only bind calls it.
   */
  private FragmentSplitByPriceLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout bottomContainer, ConstraintLayout changeNumberContainer,
      ConstraintLayout fixPriceContainer, AppCompatTextView fixPriceMark,
      RecyclerView fixPriceRecycleView, AppCompatTextView fixPriceTotal, View middleGapView,
      SwitchCompat openFixPriceSwitch, ConstraintLayout splitPriceContainer,
      AppCompatTextView splitPriceMark, AppCompatImageView splitPriceNumberPlus,
      AppCompatImageView splitPriceNumberSub, AppCompatTextView splitPriceNumberText,
      RecyclerView splitPriceShareEquallyRecycleView, AppCompatTextView splitPriceShareEquallyText,
      AppCompatTextView supportFixPriceMark, AppCompatTextView tvPriceGoodNum,
      AppCompatTextView tvPrintSplit) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.changeNumberContainer = changeNumberContainer;
    this.fixPriceContainer = fixPriceContainer;
    this.fixPriceMark = fixPriceMark;
    this.fixPriceRecycleView = fixPriceRecycleView;
    this.fixPriceTotal = fixPriceTotal;
    this.middleGapView = middleGapView;
    this.openFixPriceSwitch = openFixPriceSwitch;
    this.splitPriceContainer = splitPriceContainer;
    this.splitPriceMark = splitPriceMark;
    this.splitPriceNumberPlus = splitPriceNumberPlus;
    this.splitPriceNumberSub = splitPriceNumberSub;
    this.splitPriceNumberText = splitPriceNumberText;
    this.splitPriceShareEquallyRecycleView = splitPriceShareEquallyRecycleView;
    this.splitPriceShareEquallyText = splitPriceShareEquallyText;
    this.supportFixPriceMark = supportFixPriceMark;
    this.tvPriceGoodNum = tvPriceGoodNum;
    this.tvPrintSplit = tvPrintSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitByPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off, leaving placement of the root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitByPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, only provides layout params, and
    // the optional addView that follows attaches the root. Calling with attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_split_by_price_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitByPriceLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved; after a break it still names the failed lookup.
    int id;
    // Each null check breaks out of this labelled block, skipping the return and falling through
    // to the throw below; the block is left normally only by returning.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.change_number_container;
      ConstraintLayout changeNumberContainer = rootView.findViewById(id);
      if (changeNumberContainer == null) {
        break missingId;
      }

      id = R.id.fix_price_container;
      ConstraintLayout fixPriceContainer = rootView.findViewById(id);
      if (fixPriceContainer == null) {
        break missingId;
      }

      id = R.id.fix_price_mark;
      AppCompatTextView fixPriceMark = rootView.findViewById(id);
      if (fixPriceMark == null) {
        break missingId;
      }

      id = R.id.fix_price_recycle_view;
      RecyclerView fixPriceRecycleView = rootView.findViewById(id);
      if (fixPriceRecycleView == null) {
        break missingId;
      }

      id = R.id.fix_price_total;
      AppCompatTextView fixPriceTotal = rootView.findViewById(id);
      if (fixPriceTotal == null) {
        break missingId;
      }

      id = R.id.middle_gap_view;
      // Looked up with the plain View type, so any kind of view carrying this id satisfies the
      // check.
      View middleGapView = rootView.findViewById(id);
      if (middleGapView == null) {
        break missingId;
      }

      id = R.id.open_fix_price_switch;
      SwitchCompat openFixPriceSwitch = rootView.findViewById(id);
      if (openFixPriceSwitch == null) {
        break missingId;
      }

      id = R.id.split_price_container;
      ConstraintLayout splitPriceContainer = rootView.findViewById(id);
      if (splitPriceContainer == null) {
        break missingId;
      }

      id = R.id.split_price_mark;
      AppCompatTextView splitPriceMark = rootView.findViewById(id);
      if (splitPriceMark == null) {
        break missingId;
      }

      id = R.id.split_price_number_plus;
      AppCompatImageView splitPriceNumberPlus = rootView.findViewById(id);
      if (splitPriceNumberPlus == null) {
        break missingId;
      }

      id = R.id.split_price_number_sub;
      AppCompatImageView splitPriceNumberSub = rootView.findViewById(id);
      if (splitPriceNumberSub == null) {
        break missingId;
      }

      id = R.id.split_price_number_text;
      AppCompatTextView splitPriceNumberText = rootView.findViewById(id);
      if (splitPriceNumberText == null) {
        break missingId;
      }

      id = R.id.split_price_share_equally_recycle_view;
      RecyclerView splitPriceShareEquallyRecycleView = rootView.findViewById(id);
      if (splitPriceShareEquallyRecycleView == null) {
        break missingId;
      }

      id = R.id.split_price_share_equally_text;
      AppCompatTextView splitPriceShareEquallyText = rootView.findViewById(id);
      if (splitPriceShareEquallyText == null) {
        break missingId;
      }

      id = R.id.support_fix_price_mark;
      AppCompatTextView supportFixPriceMark = rootView.findViewById(id);
      if (supportFixPriceMark == null) {
        break missingId;
      }

      id = R.id.tv_price_good_num;
      AppCompatTextView tvPriceGoodNum = rootView.findViewById(id);
      if (tvPriceGoodNum == null) {
        break missingId;
      }

      // Last lookup; if every view up to here exists but this one does not, id holds
      // R.id.tv_print_split at the throw.
      id = R.id.tv_print_split;
      AppCompatTextView tvPrintSplit = rootView.findViewById(id);
      if (tvPrintSplit == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type throws ClassCastException
      // here even after all children were found.
      return new FragmentSplitByPriceLayoutBinding((ConstraintLayout) rootView, bottomContainer,
          changeNumberContainer, fixPriceContainer, fixPriceMark, fixPriceRecycleView,
          fixPriceTotal, middleGapView, openFixPriceSwitch, splitPriceContainer, splitPriceMark,
          splitPriceNumberPlus, splitPriceNumberSub, splitPriceNumberText,
          splitPriceShareEquallyRecycleView, splitPriceShareEquallyText, supportFixPriceMark,
          tvPriceGoodNum, tvPrintSplit);
    }
    // Builds the message from the resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
