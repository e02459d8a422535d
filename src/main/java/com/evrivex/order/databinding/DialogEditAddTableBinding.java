/*
 * Wraps one inflated dialog_edit_add_table layout and exposes its named child views as final
 * fields, so callers can reach them without doing their own lookups. Both inflate overloads build
 * the view tree and pass it to bind, and a tree inflated elsewhere can be passed to bind directly.
 * bind looks up every child by id in a fixed order, then either builds the binding with all of
 * them or throws. As a result, a constructed instance never holds a missing view. The object keeps
 * no state beyond these references and never reassigns them.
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

public final class DialogEditAddTableBinding implements ViewBinding {
  /**
   * The layout's top view, which bind casts to FrameLayout, so the layout's root element must be a
   * FrameLayout or a subclass of it.
   */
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

  @NonNull
  public final RadioGroup rgShapeSelect;

  @NonNull
  public final InterceptEditText tableName;

  @NonNull
  public final InterceptEditText tableNote;

  @NonNull
  public final InterceptEditText tableNum;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private DialogEditAddTableBinding(@NonNull FrameLayout rootView, @NonNull Button btnSure,
      @NonNull CardView cardview, @NonNull ImageView close, @NonNull InterceptEditText etInputH,
      @NonNull InterceptEditText etInputW, @NonNull InterceptEditText etInputX,
      @NonNull InterceptEditText etInputY, @NonNull ImageView ivChain,
      @NonNull LinearLayout llInputH, @NonNull LinearLayout llInputW,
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

  /**
   * Satisfies ViewBinding by returning the FrameLayout given to bind, the ancestor of every field
   * below.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent.
   */
  @NonNull
  public static DialogEditAddTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditAddTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view on the next line, so the result
    // is the layout root rather than the parent, and bind receives the right view. A non-null
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_edit_add_table, parent, false);
    // If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditAddTableBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still holding the failing id. Reaching the return means every lookup succeeded.
    missingId: {
      // id is set before each lookup, so on a break it names the view that was not found. For
      // example, if btn_sure exists but cardview does not, control leaves the block with id equal
      // to R.id.cardview.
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

      // The cast throws ClassCastException if the root is not a FrameLayout, even when every child
      // was found.
      return new DialogEditAddTableBinding((FrameLayout) rootView, btnSure, cardview, close,
          etInputH, etInputW, etInputX, etInputY, ivChain, llInputH, llInputW, rbDiamondSelect,
          rbRectangleSelect, rbRoundSelect, rgShapeSelect, tableName, tableNote, tableNum);
    }
    // Converts the numeric id into its full resource name, such as com.evrivex.order:id/cardview,
    // so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
