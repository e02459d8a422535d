/*
 * Binds the views of the dialog_order_detail_wait layout to typed final fields. Both inflate
 * overloads inflate the layout and hand its root to bind. bind finds each of the 14 child views by
 * id, in declaration order, before calling the private constructor. The first missing view stops
 * the lookups and raises an exception naming its id. The layout root must be a CardView for bind's
 * cast to succeed.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogOrderDetailWaitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAnti;

  @NonNull
  public final RecyclerView recyclerOrder;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvAntiReason;

  @NonNull
  public final TextView tvAntiTime;

  @NonNull
  public final TextView tvMoneyTotal;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderOperator;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvTableNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so only bind creates instances, and it passes only non-null views.
   * Nothing is validated here.
   */
  private DialogOrderDetailWaitBinding(@NonNull CardView rootView, @NonNull Button btnBack,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAnti,
      @NonNull RecyclerView recyclerOrder, @NonNull RelativeLayout rlBottom,
      @NonNull TextView tvAntiReason, @NonNull TextView tvAntiTime, @NonNull TextView tvMoneyTotal,
      @NonNull TextView tvNote, @NonNull TextView tvOrderId, @NonNull TextView tvOrderOperator,
      @NonNull TextView tvOrderTime, @NonNull TextView tvTableNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivClose = ivClose;
    this.llAnti = llAnti;
    this.recyclerOrder = recyclerOrder;
    this.rlBottom = rlBottom;
    this.tvAntiReason = tvAntiReason;
    this.tvAntiTime = tvAntiTime;
    this.tvMoneyTotal = tvMoneyTotal;
    this.tvNote = tvNote;
    this.tvOrderId = tvOrderId;
    this.tvOrderOperator = tvOrderOperator;
    this.tvOrderTime = tvOrderTime;
    this.tvTableNum = tvTableNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as CardView, narrowing the ViewBinding return type so no cast is
   * needed.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root stays detached and its layout_ attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static DialogOrderDetailWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached by hand rather than through inflate's attachToRoot flag, because that
   * flag would make inflate return parent, and bind must receive the layout root.
   */
  @NonNull
  public static DialogOrderDetailWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_detail_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and reports only the first absent one. If tv_note is missing,
   * for instance, the eight lookups before it succeed, id is left at R.id.tv_note, and tv_order_id
   * through tv_title are never checked.
   */
  @NonNull
  public static DialogOrderDetailWaitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break jumps out of this block to the throw below, so the return inside is reached only
    // when no lookup came back null.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_anti;
      LinearLayout llAnti = rootView.findViewById(id);
      if (llAnti == null) {
        break missingId;
      }

      id = R.id.recycler_order;
      RecyclerView recyclerOrder = rootView.findViewById(id);
      if (recyclerOrder == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_anti_reason;
      TextView tvAntiReason = rootView.findViewById(id);
      if (tvAntiReason == null) {
        break missingId;
      }

      id = R.id.tv_anti_time;
      TextView tvAntiTime = rootView.findViewById(id);
      if (tvAntiTime == null) {
        break missingId;
      }

      id = R.id.tv_money_total;
      TextView tvMoneyTotal = rootView.findViewById(id);
      if (tvMoneyTotal == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_operator;
      TextView tvOrderOperator = rootView.findViewById(id);
      if (tvOrderOperator == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a CardView. The arguments
      // follow the constructor's parameter order, which matters because ten of them are TextViews
      // and a swap would still compile.
      return new DialogOrderDetailWaitBinding((CardView) rootView, btnBack, ivClose, llAnti,
          recyclerOrder, rlBottom, tvAntiReason, tvAntiTime, tvMoneyTotal, tvNote, tvOrderId,
          tvOrderOperator, tvOrderTime, tvTableNum, tvTitle);
    }
    // The numeric id is converted to its package:type/entry resource name so the exception message
    // reads as the missing view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
