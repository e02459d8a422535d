/*
 * Binds the dialog_copy_shape_edit_add_table layout: a FrameLayout root holding a CardView with a
 * close icon, a confirm button, three shape radio buttons in a radio group, and InterceptEditText
 * inputs for table name, number, note, position and size. The inflate overloads produce the view
 * and hand it to bind. bind resolves all seventeen ids one after another and returns the holder
 * only when every one is found. The fields are final and set once by the private constructor, so a
 * holder always refers to the views under the one root it was bound to.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

/**
 * Every instance is built by bind after all seventeen lookups have succeeded, so no public field
 * is ever null.
 */
public final class DialogCopyShapeEditAddTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView close;

  @NonNull
  public final InterceptEditText etInputH;

  @NonNull
  public final InterceptEditText etInputW;

  @NonNull
  public final InterceptEditText etInputX;

  @NonNull
  public final InterceptEditText etInputY;

  @NonNull
  public final ImageView ivChain;

  @NonNull
  public final LinearLayout llInputH;

  @NonNull
  public final LinearLayout llInputW;

  @NonNull
  public final RadioButton rbDiamondSelect;

  @NonNull
  public final RadioButton rbRectangleSelect;

  @NonNull
  public final RadioButton rbRoundSelect;

  /**
   * The radio group and its three buttons are bound separately, so the group can be asked for its
   * checked id while each button stays directly reachable.
   */
  @NonNull
  public final RadioGroup rgShapeSelect;

  @NonNull
  public final InterceptEditText tableName;

  @NonNull
  public final InterceptEditText tableNote;

  @NonNull
  public final InterceptEditText tableNum;

  private DialogCopyShapeEditAddTableBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnSure, @NonNull CardView cardview, @NonNull ImageView close,
      @NonNull InterceptEditText etInputH, @NonNull InterceptEditText etInputW,
      @NonNull InterceptEditText etInputX, @NonNull InterceptEditText etInputY,
      @NonNull ImageView ivChain, @NonNull LinearLayout llInputH, @NonNull LinearLayout llInputW,
      @NonNull RadioButton rbDiamondSelect, @NonNull RadioButton rbRectangleSelect,
      @NonNull RadioButton rbRoundSelect, @NonNull RadioGroup rgShapeSelect,
      @NonNull InterceptEditText tableName, @NonNull InterceptEditText tableNote,
      @NonNull InterceptEditText tableNum) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.cardview = cardview;
    this.close = close;
    this.etInputH = etInputH;
    this.etInputW = etInputW;
    this.etInputX = etInputX;
    this.etInputY = etInputY;
    this.ivChain = ivChain;
    this.llInputH = llInputH;
    this.llInputW = llInputW;
    this.rbDiamondSelect = rbDiamondSelect;
    this.rbRectangleSelect = rbRectangleSelect;
    this.rbRoundSelect = rbRoundSelect;
    this.rgShapeSelect = rgShapeSelect;
    this.tableName = tableName;
    this.tableNote = tableNote;
    this.tableNum = tableNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyShapeEditAddTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes from the XML are not turned
    // into layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyShapeEditAddTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is a separate addView, so bind always receives
    // the inflated root itself rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.dialog_copy_shape_edit_add_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyShapeEditAddTableBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break it names the view that was missing. For
    // example, if et_input_x is absent, btn_sure through et_input_w have already been found and
    // the error names et_input_x.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_input_h;
      // findViewById returns whatever class the view really is, so a view of another type under
      // this id would fail with ClassCastException at this assignment rather than reaching the
      // error below.
      InterceptEditText etInputH = rootView.findViewById(id);
      if (etInputH == null) {
        break missingId;
      }

      id = R.id.et_input_w;
      InterceptEditText etInputW = rootView.findViewById(id);
      if (etInputW == null) {
        break missingId;
      }

      id = R.id.et_input_x;
      InterceptEditText etInputX = rootView.findViewById(id);
      if (etInputX == null) {
        break missingId;
      }

      id = R.id.et_input_y;
      InterceptEditText etInputY = rootView.findViewById(id);
      if (etInputY == null) {
        break missingId;
      }

      id = R.id.iv_chain;
      ImageView ivChain = rootView.findViewById(id);
      if (ivChain == null) {
        break missingId;
      }

      id = R.id.ll_input_h;
      LinearLayout llInputH = rootView.findViewById(id);
      if (llInputH == null) {
        break missingId;
      }

      id = R.id.ll_input_w;
      LinearLayout llInputW = rootView.findViewById(id);
      if (llInputW == null) {
        break missingId;
      }

      id = R.id.rb_diamond_select;
      RadioButton rbDiamondSelect = rootView.findViewById(id);
      if (rbDiamondSelect == null) {
        break missingId;
      }

      id = R.id.rb_rectangle_select;
      RadioButton rbRectangleSelect = rootView.findViewById(id);
      if (rbRectangleSelect == null) {
        break missingId;
      }

      id = R.id.rb_round_select;
      RadioButton rbRoundSelect = rootView.findViewById(id);
      if (rbRoundSelect == null) {
        break missingId;
      }

      id = R.id.rg_shape_select;
      RadioGroup rgShapeSelect = rootView.findViewById(id);
      if (rgShapeSelect == null) {
        break missingId;
      }

      id = R.id.tableName;
      InterceptEditText tableName = rootView.findViewById(id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.tableNote;
      InterceptEditText tableNote = rootView.findViewById(id);
      if (tableNote == null) {
        break missingId;
      }

      id = R.id.tableNum;
      InterceptEditText tableNum = rootView.findViewById(id);
      if (tableNum == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a FrameLayout; calling bind on any
      // other view that happens to contain these ids would throw ClassCastException here.
      return new DialogCopyShapeEditAddTableBinding((FrameLayout) rootView, btnSure, cardview, close,
          etInputH, etInputW, etInputX, etInputY, ivChain, llInputH, llInputW, rbDiamondSelect,
          rbRectangleSelect, rbRoundSelect, rgShapeSelect, tableName, tableNote, tableNum);
    }
    // For example, a missing close view would be reported as "com.evrivex.order:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
