/*
 * Holds typed references to every view of the pop_input_weighing layout so callers can reach them
 * as fields instead of repeating id lookups. There are two ways to get an instance. inflate builds
 * the view tree and hands it to bind, and bind can also be called directly on a tree that already
 * exists. bind resolves twenty-five child ids against that tree and constructs the object only
 * once all of them are found. Every field is final and set once by the private constructor. If a
 * layout edit drops or renames an id, binding fails at once with a NullPointerException naming the
 * first absent view, rather than failing later when the view is used.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ScanView;
import com.evrivex.order.ui.view.WeightKeyboardView;

public final class PopInputWeighingBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout. Callers read it through
   * getRoot rather than as a public field like the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clNum;

  @NonNull
  public final ImageView closeDialog;

  /**
   * Typed as TextView, so only TextView methods are available without a cast, whatever TextView
   * subclass the layout places under this id.
   */
  @NonNull
  public final TextView etWeightNoInput;

  /**
   * Flow and Group are ConstraintLayout helpers with no content of their own. Flow arranges the
   * widgets it references, and Group changes visibility for all of its referenced widgets
   * together, so setting visibility on groupSubTitle affects every view it lists.
   */
  @NonNull
  public final Flow flScaleState;

  @NonNull
  public final Flow flTitleBar;

  @NonNull
  public final Flow flWeightNo;

  @NonNull
  public final Group groupSubTitle;

  @NonNull
  public final ImageView ivDisableWeightNoInput;

  @NonNull
  public final AppCompatImageView ivScaleState;

  @NonNull
  public final ImageView ivWeightAccuracy;

  @NonNull
  public final WeightKeyboardView keyboardView;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvDescLeft;

  @NonNull
  public final TextView tvDescRight;

  @NonNull
  public final TextView tvNumInput;

  @NonNull
  public final TextView tvScaleState;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightNoDisable;

  @NonNull
  public final TextView tvWeightNoInputLabel;

  @NonNull
  public final View v1;

  @NonNull
  public final View vSplitWeightInput1;

  @NonNull
  public final View vSplitWeightInput2;

  /**
   * Private, so instances come only from bind, where every argument has already been checked for
   * null. Many adjacent parameters share a type (TextView, ImageView, View, Flow). If this order
   * and the call in bind drift apart, the code still compiles but silently cross-wires fields.
   */
  private PopInputWeighingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ConstraintLayout clNum, @NonNull ImageView closeDialog,
      @NonNull TextView etWeightNoInput, @NonNull Flow flScaleState, @NonNull Flow flTitleBar,
      @NonNull Flow flWeightNo, @NonNull Group groupSubTitle,
      @NonNull ImageView ivDisableWeightNoInput, @NonNull AppCompatImageView ivScaleState,
      @NonNull ImageView ivWeightAccuracy, @NonNull WeightKeyboardView keyboardView,
      @NonNull ScanView svCode, @NonNull TextView tvDescLeft, @NonNull TextView tvDescRight,
      @NonNull TextView tvNumInput, @NonNull TextView tvScaleState, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWeight, @NonNull TextView tvWeightNoDisable,
      @NonNull TextView tvWeightNoInputLabel, @NonNull View v1, @NonNull View vSplitWeightInput1,
      @NonNull View vSplitWeightInput2) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clNum = clNum;
    this.closeDialog = closeDialog;
    this.etWeightNoInput = etWeightNoInput;
    this.flScaleState = flScaleState;
    this.flTitleBar = flTitleBar;
    this.flWeightNo = flWeightNo;
    this.groupSubTitle = groupSubTitle;
    this.ivDisableWeightNoInput = ivDisableWeightNoInput;
    this.ivScaleState = ivScaleState;
    this.ivWeightAccuracy = ivWeightAccuracy;
    this.keyboardView = keyboardView;
    this.svCode = svCode;
    this.tvDescLeft = tvDescLeft;
    this.tvDescRight = tvDescRight;
    this.tvNumInput = tvNumInput;
    this.tvScaleState = tvScaleState;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvWeight = tvWeight;
    this.tvWeightNoDisable = tvWeightNoDisable;
    this.tvWeightNoInputLabel = tvWeightNoInputLabel;
    this.v1 = v1;
    this.vSplitWeightInput1 = vSplitWeightInput1;
    this.vSplitWeightInput2 = vSplitWeightInput2;
  }

  /**
   * Returns the narrowed ConstraintLayout type instead of View, so callers can use layout-specific
   * API on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
   * attributes from XML are not applied until the view is added to a container.
   */
  @NonNull
  public static PopInputWeighingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static PopInputWeighingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create LayoutParams from the root's XML attributes,
    // but attachToRoot is always false. With true, inflate would return the parent instead of the
    // inflated root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.pop_input_weighing, parent, false);
    // Attaching happens here, after inflation, so root still refers to the inflated layout itself
    // when it reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so each id may sit at any depth.
   * Lookups run in a fixed order and stop at the first null. For example, if both tv_title and v_1
   * are absent, only tv_title is reported, because it is checked first.
   */
  @NonNull
  public static PopInputWeighingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves this labeled block with id still holding the failed lookup's id. That
    // skips the constructor and falls through to the error path below. The return at the end of
    // the block is the only normal exit.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_num;
      ConstraintLayout clNum = rootView.findViewById(id);
      if (clNum == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.et_weight_no_input;
      TextView etWeightNoInput = rootView.findViewById(id);
      if (etWeightNoInput == null) {
        break missingId;
      }

      id = R.id.flScaleState;
      Flow flScaleState = rootView.findViewById(id);
      if (flScaleState == null) {
        break missingId;
      }

      id = R.id.flTitleBar;
      Flow flTitleBar = rootView.findViewById(id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.flWeightNo;
      Flow flWeightNo = rootView.findViewById(id);
      if (flWeightNo == null) {
        break missingId;
      }

      id = R.id.group_sub_title;
      Group groupSubTitle = rootView.findViewById(id);
      if (groupSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_disable_weight_no_input;
      ImageView ivDisableWeightNoInput = rootView.findViewById(id);
      if (ivDisableWeightNoInput == null) {
        break missingId;
      }

      id = R.id.ivScaleState;
      AppCompatImageView ivScaleState = rootView.findViewById(id);
      if (ivScaleState == null) {
        break missingId;
      }

      id = R.id.iv_weight_accuracy;
      ImageView ivWeightAccuracy = rootView.findViewById(id);
      if (ivWeightAccuracy == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      WeightKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_desc_left;
      TextView tvDescLeft = rootView.findViewById(id);
      if (tvDescLeft == null) {
        break missingId;
      }

      id = R.id.tv_desc_right;
      TextView tvDescRight = rootView.findViewById(id);
      if (tvDescRight == null) {
        break missingId;
      }

      id = R.id.tv_num_input;
      TextView tvNumInput = rootView.findViewById(id);
      if (tvNumInput == null) {
        break missingId;
      }

      id = R.id.tv_scale_state;
      TextView tvScaleState = rootView.findViewById(id);
      if (tvScaleState == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_no_disable;
      TextView tvWeightNoDisable = rootView.findViewById(id);
      if (tvWeightNoDisable == null) {
        break missingId;
      }

      id = R.id.tv_weight_no_input_label;
      TextView tvWeightNoInputLabel = rootView.findViewById(id);
      if (tvWeightNoInputLabel == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_split_weight_input_1;
      View vSplitWeightInput1 = rootView.findViewById(id);
      if (vSplitWeightInput1 == null) {
        break missingId;
      }

      id = R.id.v_split_weight_input_2;
      View vSplitWeightInput2 = rootView.findViewById(id);
      if (vSplitWeightInput2 == null) {
        break missingId;
      }

      // This cast runs only after all twenty-five lookups succeed. A complete tree whose root is
      // not a ConstraintLayout therefore throws ClassCastException here, not the missing-view
      // error.
      return new PopInputWeighingBinding((ConstraintLayout) rootView, btnConfirm, clNum, closeDialog,
          etWeightNoInput, flScaleState, flTitleBar, flWeightNo, groupSubTitle,
          ivDisableWeightNoInput, ivScaleState, ivWeightAccuracy, keyboardView, svCode, tvDescLeft,
          tvDescRight, tvNumInput, tvScaleState, tvSubTitle, tvTitle, tvWeight, tvWeightNoDisable,
          tvWeightNoInputLabel, v1, vSplitWeightInput1, vSplitWeightInput2);
    }
    // Turns the numeric id into its full package:type/name resource name for the message. This
    // line is reached only through a break, so id is always one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type matches the @NonNull contract of the field that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
