/*
 * Binds the dialog_edit_exist_table layout, which has a FrameLayout root, to typed fields. These
 * cover two CardViews, two close images, four InterceptEditText inputs, a shape RadioGroup with
 * three RadioButtons, a RecyclerView and two labels. Both inflate overloads end in bind. bind
 * looks up each child by id, in the same order as the fields, and stops at the first absent one
 * with a NullPointerException naming it. A returned binding therefore has all twenty children set
 * and never changes them.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogEditExistTableBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, because bind casts the root to that type when it builds the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final CardView cardList;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeList;

  @NonNull
  public final InterceptEditText etInputH;

  @NonNull
  public final InterceptEditText etInputW;

  @NonNull
  public final InterceptEditText etInputX;

  @NonNull
  public final InterceptEditText etInputY;

  @NonNull
  public final LinearLayout flEditTable;

  @NonNull
  public final ImageView ivChain;

  @NonNull
  public final LinearLayout llInputH;

  @NonNull
  public final LinearLayout llInputW;

  /**
   * bind only stores the radio buttons and their group; it sets no checked state and no listener.
   */
  @NonNull
  public final RadioButton rbDiamondSelect;

  @NonNull
  public final RadioButton rbRectangleSelect;

  @NonNull
  public final RadioButton rbRoundSelect;

  @NonNull
  public final RadioGroup rgShapeSelect;

  @NonNull
  public final RecyclerView rvTableList;

  @NonNull
  public final TextView tvTableGuest;

  @NonNull
  public final TextView tvTableName;

  /**
   * Reachable only from bind, after each child has passed its null check.
   */
  private DialogEditExistTableBinding(@NonNull FrameLayout rootView, @NonNull Button btnSure,
      @NonNull CardView cardList, @NonNull CardView cardview, @NonNull ImageView close,
      @NonNull ImageView closeList, @NonNull InterceptEditText etInputH,
      @NonNull InterceptEditText etInputW, @NonNull InterceptEditText etInputX,
      @NonNull InterceptEditText etInputY, @NonNull LinearLayout flEditTable,
      @NonNull ImageView ivChain, @NonNull LinearLayout llInputH, @NonNull LinearLayout llInputW,
      @NonNull RadioButton rbDiamondSelect, @NonNull RadioButton rbRectangleSelect,
      @NonNull RadioButton rbRoundSelect, @NonNull RadioGroup rgShapeSelect,
      @NonNull RecyclerView rvTableList, @NonNull TextView tvTableGuest,
      @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.cardList = cardList;
    this.cardview = cardview;
    this.close = close;
    this.closeList = closeList;
    this.etInputH = etInputH;
    this.etInputW = etInputW;
    this.etInputX = etInputX;
    this.etInputY = etInputY;
    this.flEditTable = flEditTable;
    this.ivChain = ivChain;
    this.llInputH = llInputH;
    this.llInputW = llInputW;
    this.rbDiamondSelect = rbDiamondSelect;
    this.rbRectangleSelect = rbRectangleSelect;
    this.rbRoundSelect = rbRoundSelect;
    this.rgShapeSelect = rgShapeSelect;
    this.rvTableList = rvTableList;
    this.tvTableGuest = tvTableGuest;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditExistTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditExistTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view only when asked, so bind is given the layout root. A
    // null parent with attachToParent true fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_edit_exist_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditExistTableBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the child that was not found.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.card_list;
      CardView cardList = rootView.findViewById(id);
      if (cardList == null) {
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

      id = R.id.close_list;
      ImageView closeList = rootView.findViewById(id);
      if (closeList == null) {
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

      id = R.id.fl_edit_table;
      // The lookup is typed as LinearLayout, so the view with id fl_edit_table must be a
      // LinearLayout or a subclass. Otherwise the implicit cast at this assignment throws
      // ClassCastException rather than the missing-id error.
      LinearLayout flEditTable = rootView.findViewById(id);
      if (flEditTable == null) {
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

      id = R.id.rv_table_list;
      // bind only finds this list; the caller must still attach an adapter to it.
      RecyclerView rvTableList = rootView.findViewById(id);
      if (rvTableList == null) {
        break missingId;
      }

      id = R.id.tv_table_guest;
      TextView tvTableGuest = rootView.findViewById(id);
      if (tvTableGuest == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // The root cast comes last, so if the root is not a FrameLayout, a ClassCastException
      // follows only after all twenty children were found.
      return new DialogEditExistTableBinding((FrameLayout) rootView, btnSure, cardList, cardview,
          close, closeList, etInputH, etInputW, etInputX, etInputY, flEditTable, ivChain, llInputH,
          llInputW, rbDiamondSelect, rbRectangleSelect, rbRoundSelect, rgShapeSelect, rvTableList,
          tvTableGuest, tvTableName);
    }
    // Converts the failing id into its resource name, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
