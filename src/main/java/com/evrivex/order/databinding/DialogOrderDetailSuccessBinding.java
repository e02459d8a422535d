/*
 * Binds the views of the dialog_order_detail_success layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. bind looks up all 30 child views by id and only then calls the private
 * constructor. If any lookup returns null, bind stops at that view and throws with the id's
 * resource name, so a returned binding never holds a null field. The layout root must be a
 * CardView, because bind casts it to one.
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

public final class DialogOrderDetailSuccessBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, already cast to CardView. Unlike the public child fields, it is
   * private and reached only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAnti;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAnti;

  @NonNull
  public final RecyclerView recyclerOrder;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlOld;

  @NonNull
  public final TextView tvAntiReason;

  @NonNull
  public final TextView tvAntiTime;

  @NonNull
  public final TextView tvMoneyDiscount;

  @NonNull
  public final TextView tvMoneyMemberCard;

  @NonNull
  public final TextView tvMoneyMemberDiscount;

  /**
   * Despite its tv prefix this is a LinearLayout, not a TextView, so it has no text of its own.
   * bind assigns the lookup to a LinearLayout, so a layout that declares another type under this
   * id fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout tvMoneyMemberInfoVg;

  @NonNull
  public final TextView tvMoneyMemberName;

  @NonNull
  public final TextView tvMoneyMemberPay;

  /**
   * Like tvMoneyMemberInfoVg, this is a container (a RelativeLayout) rather than a TextView, and
   * bind's typed assignment enforces that type in the layout.
   */
  @NonNull
  public final RelativeLayout tvMoneyMemberPayVg;

  @NonNull
  public final TextView tvMoneyMemberPhone;

  @NonNull
  public final TextView tvMoneyReal;

  @NonNull
  public final TextView tvMoneyTotal;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOldId;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderOperator;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPayOperator;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvTableNum;

  /**
   * The constructor is private, so bind, which has already checked every argument for null, is the
   * only way to build an instance. The constructor just stores the references and adds no checks
   * of its own.
   */
  private DialogOrderDetailSuccessBinding(@NonNull CardView rootView, @NonNull Button btnAnti,
      @NonNull Button btnBack, @NonNull Button btnPrint, @NonNull ImageView ivClose,
      @NonNull LinearLayout llAnti, @NonNull RecyclerView recyclerOrder,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlOld, @NonNull TextView tvAntiReason,
      @NonNull TextView tvAntiTime, @NonNull TextView tvMoneyDiscount,
      @NonNull TextView tvMoneyMemberCard, @NonNull TextView tvMoneyMemberDiscount,
      @NonNull LinearLayout tvMoneyMemberInfoVg, @NonNull TextView tvMoneyMemberName,
      @NonNull TextView tvMoneyMemberPay, @NonNull RelativeLayout tvMoneyMemberPayVg,
      @NonNull TextView tvMoneyMemberPhone, @NonNull TextView tvMoneyReal,
      @NonNull TextView tvMoneyTotal, @NonNull TextView tvNote, @NonNull TextView tvOldId,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderOperator,
      @NonNull TextView tvOrderState, @NonNull TextView tvOrderTime,
      @NonNull TextView tvPayOperator, @NonNull TextView tvPayTime, @NonNull TextView tvPayment,
      @NonNull TextView tvTableNum) {
    this.rootView = rootView;
    this.btnAnti = btnAnti;
    this.btnBack = btnBack;
    this.btnPrint = btnPrint;
    this.ivClose = ivClose;
    this.llAnti = llAnti;
    this.recyclerOrder = recyclerOrder;
    this.rlBottom = rlBottom;
    this.rlOld = rlOld;
    this.tvAntiReason = tvAntiReason;
    this.tvAntiTime = tvAntiTime;
    this.tvMoneyDiscount = tvMoneyDiscount;
    this.tvMoneyMemberCard = tvMoneyMemberCard;
    this.tvMoneyMemberDiscount = tvMoneyMemberDiscount;
    this.tvMoneyMemberInfoVg = tvMoneyMemberInfoVg;
    this.tvMoneyMemberName = tvMoneyMemberName;
    this.tvMoneyMemberPay = tvMoneyMemberPay;
    this.tvMoneyMemberPayVg = tvMoneyMemberPayVg;
    this.tvMoneyMemberPhone = tvMoneyMemberPhone;
    this.tvMoneyReal = tvMoneyReal;
    this.tvMoneyTotal = tvMoneyTotal;
    this.tvNote = tvNote;
    this.tvOldId = tvOldId;
    this.tvOrderId = tvOrderId;
    this.tvOrderOperator = tvOrderOperator;
    this.tvOrderState = tvOrderState;
    this.tvOrderTime = tvOrderTime;
    this.tvPayOperator = tvPayOperator;
    this.tvPayTime = tvPayTime;
    this.tvPayment = tvPayment;
    this.tvTableNum = tvTableNum;
  }

  /**
   * Meets the ViewBinding contract but narrows the return type to CardView, so callers can use
   * CardView methods on the root without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes get no parent to resolve against
   * and the view stays detached; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static DialogOrderDetailSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate always runs with attachToRoot false, so parent only supplies layout params. The root
   * is then added by hand when attachToParent is true. Attaching inside inflate would make it
   * return parent instead of the layout root, and bind needs the layout root.
   */
  @NonNull
  public static DialogOrderDetailSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_detail_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each child under rootView in a fixed order and stops at the first null. For example,
   * if the layout lacks btn_print, the btn_anti and btn_back lookups succeed and the break leaves
   * id at R.id.btn_print. The exception then names btn_print, and the views after it are never
   * looked up.
   */
  @NonNull
  public static DialogOrderDetailSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as a forward jump: every break skips the return and falls through to
    // the throw below. So the block is left without an exception only through the full constructor
    // call.
    missingId: {
      id = R.id.btn_anti;
      Button btnAnti = rootView.findViewById(id);
      if (btnAnti == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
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

      id = R.id.rl_old;
      RelativeLayout rlOld = rootView.findViewById(id);
      if (rlOld == null) {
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

      id = R.id.tv_money_discount;
      TextView tvMoneyDiscount = rootView.findViewById(id);
      if (tvMoneyDiscount == null) {
        break missingId;
      }

      id = R.id.tv_money_member_card;
      TextView tvMoneyMemberCard = rootView.findViewById(id);
      if (tvMoneyMemberCard == null) {
        break missingId;
      }

      id = R.id.tv_money_member_discount;
      TextView tvMoneyMemberDiscount = rootView.findViewById(id);
      if (tvMoneyMemberDiscount == null) {
        break missingId;
      }

      id = R.id.tv_money_member_info_vg;
      LinearLayout tvMoneyMemberInfoVg = rootView.findViewById(id);
      if (tvMoneyMemberInfoVg == null) {
        break missingId;
      }

      id = R.id.tv_money_member_name;
      TextView tvMoneyMemberName = rootView.findViewById(id);
      if (tvMoneyMemberName == null) {
        break missingId;
      }

      id = R.id.tv_money_member_pay;
      TextView tvMoneyMemberPay = rootView.findViewById(id);
      if (tvMoneyMemberPay == null) {
        break missingId;
      }

      id = R.id.tv_money_member_pay_vg;
      RelativeLayout tvMoneyMemberPayVg = rootView.findViewById(id);
      if (tvMoneyMemberPayVg == null) {
        break missingId;
      }

      id = R.id.tv_money_member_phone;
      TextView tvMoneyMemberPhone = rootView.findViewById(id);
      if (tvMoneyMemberPhone == null) {
        break missingId;
      }

      id = R.id.tv_money_real;
      TextView tvMoneyReal = rootView.findViewById(id);
      if (tvMoneyReal == null) {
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

      id = R.id.tv_old_id;
      TextView tvOldId = rootView.findViewById(id);
      if (tvOldId == null) {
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

      id = R.id.tv_order_state;
      TextView tvOrderState = rootView.findViewById(id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_operator;
      TextView tvPayOperator = rootView.findViewById(id);
      if (tvPayOperator == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = rootView.findViewById(id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if the
      // layout root is not a CardView. The argument order must match the constructor exactly: most
      // arguments are TextViews, so swapping two of them would still compile but bind the wrong
      // views.
      return new DialogOrderDetailSuccessBinding((CardView) rootView, btnAnti, btnBack, btnPrint,
          ivClose, llAnti, recyclerOrder, rlBottom, rlOld, tvAntiReason, tvAntiTime,
          tvMoneyDiscount, tvMoneyMemberCard, tvMoneyMemberDiscount, tvMoneyMemberInfoVg,
          tvMoneyMemberName, tvMoneyMemberPay, tvMoneyMemberPayVg, tvMoneyMemberPhone, tvMoneyReal,
          tvMoneyTotal, tvNote, tvOldId, tvOrderId, tvOrderOperator, tvOrderState, tvOrderTime,
          tvPayOperator, tvPayTime, tvPayment, tvTableNum);
    }
    // getResourceName turns the int id into its package:type/entry name so the message identifies
    // the view; it throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
