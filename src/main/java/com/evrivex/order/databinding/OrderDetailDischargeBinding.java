/*
 * Wraps the order_detail_discharge layout so callers get typed references to its views instead of
 * repeated ID lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * resolves every required ID below that root, binds the nested ready-time layout through
 * LayoutReadyTimeViewBinding, and passes all references to the private constructor. Once built, an
 * instance only holds references, all fixed at construction. A layout lacking any listed ID makes
 * bind throw rather than return a partial object.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Instances exist only through bind, directly or via inflate, so every public field is non-null
 * whenever a caller sees it. There is no setter and no way to point an instance at a different
 * tree.
 */
public final class OrderDetailDischargeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed through getRoot. bind casts the view it
   * is given to LinearLayout, so this is that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  /**
   * Holds a nested binding rather than a raw view: the included ready-time layout gets its own
   * typed fields, reached through this binding's members.
   */
  @NonNull
  public final LayoutReadyTimeViewBinding layoutReadyTime;

  /**
   * Declared as plain View, so any widget class under this ID passes the lookup's type check.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llClientName;

  @NonNull
  public final LinearLayout llClientPhone;

  @NonNull
  public final LinearLayout llFreeTaxNo;

  @NonNull
  public final LinearLayout llOld;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final RelativeLayout orderInfo;

  @NonNull
  public final Button receiptBtn;

  @NonNull
  public final RecyclerView recyclerOrder;

  @NonNull
  public final RecyclerView rvRecordPay;

  @NonNull
  public final LinearLayout serverContainer;

  @NonNull
  public final TextView serverNameMark;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvClientNameTitle;

  @NonNull
  public final TextView tvClientPhone;

  @NonNull
  public final TextView tvClientPhoneTitle;

  @NonNull
  public final TextView tvFreeTaxNo;

  @NonNull
  public final TextView tvFreeTaxNoTitle;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteTitle;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderAmountTitle;

  @NonNull
  public final TextView tvOrderBackTime;

  @NonNull
  public final TextView tvOrderBackTimeTitle;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderOperator;

  @NonNull
  public final TextView tvOrderPayTime;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeTitle;

  @NonNull
  public final TextView tvPayTimeTitle;

  @NonNull
  public final TextView tvTableNum;

  @NonNull
  public final TextView tvTableNumMark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private so the only path to an instance is bind, which has already checked each argument for
   * null. The constructor just stores each reference in its matching field.
   */
  private OrderDetailDischargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull LayoutReadyTimeViewBinding layoutReadyTime,
      @NonNull View line1, @NonNull LinearLayout llBtn, @NonNull LinearLayout llClientName,
      @NonNull LinearLayout llClientPhone, @NonNull LinearLayout llFreeTaxNo,
      @NonNull LinearLayout llOld, @NonNull LinearLayout noteContainer,
      @NonNull RelativeLayout orderInfo, @NonNull Button receiptBtn,
      @NonNull RecyclerView recyclerOrder, @NonNull RecyclerView rvRecordPay,
      @NonNull LinearLayout serverContainer, @NonNull TextView serverNameMark,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressTitle, @NonNull TextView tvClientName,
      @NonNull TextView tvClientNameTitle, @NonNull TextView tvClientPhone,
      @NonNull TextView tvClientPhoneTitle, @NonNull TextView tvFreeTaxNo,
      @NonNull TextView tvFreeTaxNoTitle, @NonNull TextView tvNote, @NonNull TextView tvNoteTitle,
      @NonNull TextView tvOrderAmount, @NonNull TextView tvOrderAmountTitle,
      @NonNull TextView tvOrderBackTime, @NonNull TextView tvOrderBackTimeTitle,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderOperator,
      @NonNull TextView tvOrderPayTime, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderTimeTitle, @NonNull TextView tvPayTimeTitle,
      @NonNull TextView tvTableNum, @NonNull TextView tvTableNumMark, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.layoutReadyTime = layoutReadyTime;
    this.line1 = line1;
    this.llBtn = llBtn;
    this.llClientName = llClientName;
    this.llClientPhone = llClientPhone;
    this.llFreeTaxNo = llFreeTaxNo;
    this.llOld = llOld;
    this.noteContainer = noteContainer;
    this.orderInfo = orderInfo;
    this.receiptBtn = receiptBtn;
    this.recyclerOrder = recyclerOrder;
    this.rvRecordPay = rvRecordPay;
    this.serverContainer = serverContainer;
    this.serverNameMark = serverNameMark;
    this.tvAddress = tvAddress;
    this.tvAddressTitle = tvAddressTitle;
    this.tvClientName = tvClientName;
    this.tvClientNameTitle = tvClientNameTitle;
    this.tvClientPhone = tvClientPhone;
    this.tvClientPhoneTitle = tvClientPhoneTitle;
    this.tvFreeTaxNo = tvFreeTaxNo;
    this.tvFreeTaxNoTitle = tvFreeTaxNoTitle;
    this.tvNote = tvNote;
    this.tvNoteTitle = tvNoteTitle;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderAmountTitle = tvOrderAmountTitle;
    this.tvOrderBackTime = tvOrderBackTime;
    this.tvOrderBackTimeTitle = tvOrderBackTimeTitle;
    this.tvOrderId = tvOrderId;
    this.tvOrderOperator = tvOrderOperator;
    this.tvOrderPayTime = tvOrderPayTime;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeTitle = tvOrderTimeTitle;
    this.tvPayTimeTitle = tvPayTimeTitle;
    this.tvTableNum = tvTableNum;
    this.tvTableNumMark = tvTableNumMark;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  /**
   * Returns the layout's top-level view, the one to add to a window or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root tag have nothing to build
   * LayoutParams from and are not applied until the view is added somewhere.
   */
  @NonNull
  public static OrderDetailDischargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; a null
   * parent is allowed only with false.
   */
  @NonNull
  public static OrderDetailDischargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Inflating with true would return the parent rather than
    // the layout's root, and bind would then search and cast the wrong view. Passing parent still
    // lets the inflater build the root's LayoutParams from its layout_ attributes.
    View root = inflater.inflate(R.layout.order_detail_discharge, parent, false);
    // Adding the view by hand after inflation keeps root as the layout's own top view while still
    // attaching it to parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required ID with findViewById, which searches the given view and all its
   * descendants, and stops at the first absent one. The order of lookups decides which missing ID
   * is reported when several are absent; when all exist, the order does not change the result.
   */
  @NonNull
  public static OrderDetailDischargeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break. Reaching the end of the block means every view was found, and the method returns from
    // inside it.
    missingId: {
      id = R.id.address_container;
      // findViewById is generic, so the found view is cast to the declared type on assignment. A
      // view of another class under this ID throws ClassCastException instead of taking the
      // missing-view path.
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.layout_ready_time;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by the nested bind in the next step.
      View layoutReadyTime = rootView.findViewById(id);
      if (layoutReadyTime == null) {
        break missingId;
      }
      // Runs only after the null check above, since the nested bind needs an existing view. Its
      // own lookups run against the included layout's subtree.
      LayoutReadyTimeViewBinding binding_layoutReadyTime = LayoutReadyTimeViewBinding.bind(layoutReadyTime);

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_client_name;
      LinearLayout llClientName = rootView.findViewById(id);
      if (llClientName == null) {
        break missingId;
      }

      id = R.id.ll_client_phone;
      LinearLayout llClientPhone = rootView.findViewById(id);
      if (llClientPhone == null) {
        break missingId;
      }

      id = R.id.ll_free_tax_no;
      LinearLayout llFreeTaxNo = rootView.findViewById(id);
      if (llFreeTaxNo == null) {
        break missingId;
      }

      id = R.id.ll_old;
      LinearLayout llOld = rootView.findViewById(id);
      if (llOld == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = rootView.findViewById(id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.order_info;
      // Example of the failure path: if a layout omits order_info, id already holds
      // R.id.order_info when the break runs. The exception then names that ID, and none of the
      // later lookups run.
      RelativeLayout orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.receipt_btn;
      Button receiptBtn = rootView.findViewById(id);
      if (receiptBtn == null) {
        break missingId;
      }

      id = R.id.recycler_order;
      RecyclerView recyclerOrder = rootView.findViewById(id);
      if (recyclerOrder == null) {
        break missingId;
      }

      id = R.id.rv_record_pay;
      RecyclerView rvRecordPay = rootView.findViewById(id);
      if (rvRecordPay == null) {
        break missingId;
      }

      id = R.id.server_container;
      LinearLayout serverContainer = rootView.findViewById(id);
      if (serverContainer == null) {
        break missingId;
      }

      id = R.id.server_name_mark;
      TextView serverNameMark = rootView.findViewById(id);
      if (serverNameMark == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_title;
      TextView tvAddressTitle = rootView.findViewById(id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_client_name_title;
      TextView tvClientNameTitle = rootView.findViewById(id);
      if (tvClientNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_client_phone;
      TextView tvClientPhone = rootView.findViewById(id);
      if (tvClientPhone == null) {
        break missingId;
      }

      id = R.id.tv_client_phone_title;
      TextView tvClientPhoneTitle = rootView.findViewById(id);
      if (tvClientPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_free_tax_no;
      TextView tvFreeTaxNo = rootView.findViewById(id);
      if (tvFreeTaxNo == null) {
        break missingId;
      }

      id = R.id.tv_free_tax_no_title;
      TextView tvFreeTaxNoTitle = rootView.findViewById(id);
      if (tvFreeTaxNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      TextView tvNoteTitle = rootView.findViewById(id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_amount_title;
      TextView tvOrderAmountTitle = rootView.findViewById(id);
      if (tvOrderAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_back_time;
      TextView tvOrderBackTime = rootView.findViewById(id);
      if (tvOrderBackTime == null) {
        break missingId;
      }

      id = R.id.tv_order_back_time_title;
      TextView tvOrderBackTimeTitle = rootView.findViewById(id);
      if (tvOrderBackTimeTitle == null) {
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

      id = R.id.tv_order_pay_time;
      TextView tvOrderPayTime = rootView.findViewById(id);
      if (tvOrderPayTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time_title;
      TextView tvOrderTimeTitle = rootView.findViewById(id);
      if (tvOrderTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_time_title;
      TextView tvPayTimeTitle = rootView.findViewById(id);
      if (tvPayTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      id = R.id.tv_table_num_mark;
      TextView tvTableNumMark = rootView.findViewById(id);
      if (tvTableNumMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the rootView passed in to be a LinearLayout itself. Binding a child of
      // the layout, or a tree whose root is another class, throws ClassCastException here even
      // when all IDs were found.
      return new OrderDetailDischargeBinding((LinearLayout) rootView, addressContainer,
          binding_layoutReadyTime, line1, llBtn, llClientName, llClientPhone, llFreeTaxNo, llOld,
          noteContainer, orderInfo, receiptBtn, recyclerOrder, rvRecordPay, serverContainer,
          serverNameMark, tvAddress, tvAddressTitle, tvClientName, tvClientNameTitle,
          tvClientPhone, tvClientPhoneTitle, tvFreeTaxNo, tvFreeTaxNoTitle, tvNote, tvNoteTitle,
          tvOrderAmount, tvOrderAmountTitle, tvOrderBackTime, tvOrderBackTimeTitle, tvOrderId,
          tvOrderOperator, tvOrderPayTime, tvOrderTime, tvOrderTimeTitle, tvPayTimeTitle,
          tvTableNum, tvTableNumMark, tvTitle, tvType);
    }
    // Reached only through a break, so id is the ID whose lookup returned null. getResourceName
    // turns it into the package:type/entry form, for example package:id/ll_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the message names the
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
