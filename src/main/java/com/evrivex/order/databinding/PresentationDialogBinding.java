/*
 * Binds the presentation_dialog layout, whose FrameLayout root holds thirty further views, several
 * of them custom types such as SignatureView, LoadingView and PriceNumberKeyboardView. Both
 * inflate overloads funnel into bind, which finds each child by ID in declaration order and throws
 * for the first required one it cannot find. Two views are allowed to be null, and one included
 * subtree is wrapped in its own STAPScreenSubBinding rather than held as a plain view.
 * dialogContainer is not looked up at all: it is the root itself, so getRoot() and dialogContainer
 * return the same object.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.presentation.SignatureView;
import com.evrivex.order.presentation.SubSelectTicketsPop;
import com.evrivex.order.ui.view.LoadingView;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;

public final class PresentationDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btDone;

  @NonNull
  public final ConstraintLayout clNum;

  @NonNull
  public final TextView clearSignatureContainer;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * it is never a distinct view.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final PriceNumberKeyboardView keyboardView;

  /**
   * These two are the only nullable fields; bind stores whatever findViewById returns, so callers
   * must null-check this field and needEnlargeSizeFlagView1 before using them.
   */
  @Nullable
  public final View needEnlargeSizeFlagView;

  @Nullable
  public final View needEnlargeSizeFlagView1;

  @NonNull
  public final FrameLayout payContainer;

  @NonNull
  public final LoadingView payContainerLoadingView;

  @NonNull
  public final TextView payContainerTotalPriceTextView;

  @NonNull
  public final FrameLayout payFailureContainer;

  @NonNull
  public final FrameLayout paySuccessContainer;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final FrameLayout signatureViewContainer;

  @NonNull
  public final TextView signatureViewContainerConfirm;

  @NonNull
  public final SubSelectTicketsPop subSelectTicketsPop;

  @NonNull
  public final LinearLayout tipCustomerBack;

  @NonNull
  public final FrameLayout tipCustomerContainer;

  /**
   * Holds a nested binding, not a View; the included layout's children are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final STAPScreenSubBinding tipSelectAfterPayContainer;

  @NonNull
  public final FrameLayout tipSelectContainer;

  @NonNull
  public final TextView tipSelectContainerCurrentPayPrice;

  @NonNull
  public final RecyclerView tipSelectRecycleView;

  @NonNull
  public final TextView totalTipTextView;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNumInput;

  @NonNull
  public final TextView tvPaySubscrip;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvWaitCloverSubscrip;

  @NonNull
  public final View vD1;

  @NonNull
  public final FrameLayout waitCloverContainer;

  /**
   * Private; the only caller in this class is bind, after every required argument has been
   * null-checked.
   */
  private PresentationDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btDone,
      @NonNull ConstraintLayout clNum, @NonNull TextView clearSignatureContainer,
      @NonNull FrameLayout dialogContainer, @NonNull PriceNumberKeyboardView keyboardView,
      @Nullable View needEnlargeSizeFlagView, @Nullable View needEnlargeSizeFlagView1,
      @NonNull FrameLayout payContainer, @NonNull LoadingView payContainerLoadingView,
      @NonNull TextView payContainerTotalPriceTextView, @NonNull FrameLayout payFailureContainer,
      @NonNull FrameLayout paySuccessContainer, @NonNull SignatureView signatureView,
      @NonNull FrameLayout signatureViewContainer, @NonNull TextView signatureViewContainerConfirm,
      @NonNull SubSelectTicketsPop subSelectTicketsPop, @NonNull LinearLayout tipCustomerBack,
      @NonNull FrameLayout tipCustomerContainer,
      @NonNull STAPScreenSubBinding tipSelectAfterPayContainer,
      @NonNull FrameLayout tipSelectContainer,
      @NonNull TextView tipSelectContainerCurrentPayPrice,
      @NonNull RecyclerView tipSelectRecycleView, @NonNull TextView totalTipTextView,
      @NonNull TextView tvMoneyUnit, @NonNull TextView tvMsg, @NonNull TextView tvNumInput,
      @NonNull TextView tvPaySubscrip, @NonNull TextView tvSwitch,
      @NonNull TextView tvWaitCloverSubscrip, @NonNull View vD1,
      @NonNull FrameLayout waitCloverContainer) {
    this.rootView = rootView;
    this.btDone = btDone;
    this.clNum = clNum;
    this.clearSignatureContainer = clearSignatureContainer;
    this.dialogContainer = dialogContainer;
    this.keyboardView = keyboardView;
    this.needEnlargeSizeFlagView = needEnlargeSizeFlagView;
    this.needEnlargeSizeFlagView1 = needEnlargeSizeFlagView1;
    this.payContainer = payContainer;
    this.payContainerLoadingView = payContainerLoadingView;
    this.payContainerTotalPriceTextView = payContainerTotalPriceTextView;
    this.payFailureContainer = payFailureContainer;
    this.paySuccessContainer = paySuccessContainer;
    this.signatureView = signatureView;
    this.signatureViewContainer = signatureViewContainer;
    this.signatureViewContainerConfirm = signatureViewContainerConfirm;
    this.subSelectTicketsPop = subSelectTicketsPop;
    this.tipCustomerBack = tipCustomerBack;
    this.tipCustomerContainer = tipCustomerContainer;
    this.tipSelectAfterPayContainer = tipSelectAfterPayContainer;
    this.tipSelectContainer = tipSelectContainer;
    this.tipSelectContainerCurrentPayPrice = tipSelectContainerCurrentPayPrice;
    this.tipSelectRecycleView = tipSelectRecycleView;
    this.totalTipTextView = totalTipTextView;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvMsg = tvMsg;
    this.tvNumInput = tvNumInput;
    this.tvPaySubscrip = tvPaySubscrip;
    this.tvSwitch = tvSwitch;
    this.tvWaitCloverSubscrip = tvWaitCloverSubscrip;
    this.vD1 = vD1;
    this.waitCloverContainer = waitCloverContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // keeps the returned view the FrameLayout root that bind casts; attaching happens in the
    // addView below if requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.presentation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentationDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing only the earliest one is
      // reported; here that would be bt_done.
      Button btDone = rootView.findViewById(R.id.bt_done);
      if (btDone == null) {
        id = R.id.bt_done;
        break missingId;
      }

      ConstraintLayout clNum = rootView.findViewById(R.id.cl_num);
      if (clNum == null) {
        id = R.id.cl_num;
        break missingId;
      }

      TextView clearSignatureContainer = rootView.findViewById(R.id.clear_signature_container);
      if (clearSignatureContainer == null) {
        id = R.id.clear_signature_container;
        break missingId;
      }

      // The root doubles as dialogContainer with no lookup and no null check; the cast needs the
      // layout's root to be a FrameLayout, otherwise a ClassCastException is thrown here before
      // the remaining views are searched.
      FrameLayout dialogContainer = (FrameLayout) rootView;

      PriceNumberKeyboardView keyboardView = rootView.findViewById(R.id.keyboard_view);
      if (keyboardView == null) {
        id = R.id.keyboard_view;
        break missingId;
      }

      // Optional views: these may be absent in some layout variants.
      View needEnlargeSizeFlagView = rootView.findViewById(R.id.need_enlarge_size_flag_view);

      // No null check follows either lookup, so a missing view simply leaves its field null and
      // the search continues with pay_container.
      View needEnlargeSizeFlagView1 = rootView.findViewById(R.id.need_enlarge_size_flag_view1);

      FrameLayout payContainer = rootView.findViewById(R.id.pay_container);
      if (payContainer == null) {
        id = R.id.pay_container;
        break missingId;
      }

      LoadingView payContainerLoadingView = rootView.findViewById(R.id.pay_container_loading_view);
      if (payContainerLoadingView == null) {
        id = R.id.pay_container_loading_view;
        break missingId;
      }

      TextView payContainerTotalPriceTextView = rootView.findViewById(R.id.pay_container_total_price_text_view);
      if (payContainerTotalPriceTextView == null) {
        id = R.id.pay_container_total_price_text_view;
        break missingId;
      }

      FrameLayout payFailureContainer = rootView.findViewById(R.id.pay_failure_container);
      if (payFailureContainer == null) {
        id = R.id.pay_failure_container;
        break missingId;
      }

      FrameLayout paySuccessContainer = rootView.findViewById(R.id.pay_success_container);
      if (paySuccessContainer == null) {
        id = R.id.pay_success_container;
        break missingId;
      }

      // Custom types such as SignatureView are cast from findViewById's generic result, so a view
      // with this ID but of another class fails with a ClassCastException rather than the
      // missing-ID report.
      SignatureView signatureView = rootView.findViewById(R.id.signature_view);
      if (signatureView == null) {
        id = R.id.signature_view;
        break missingId;
      }

      FrameLayout signatureViewContainer = rootView.findViewById(R.id.signature_view_container);
      if (signatureViewContainer == null) {
        id = R.id.signature_view_container;
        break missingId;
      }

      TextView signatureViewContainerConfirm = rootView.findViewById(R.id.signature_view_container_confirm);
      if (signatureViewContainerConfirm == null) {
        id = R.id.signature_view_container_confirm;
        break missingId;
      }

      SubSelectTicketsPop subSelectTicketsPop = rootView.findViewById(R.id.sub_select_tickets_pop);
      if (subSelectTicketsPop == null) {
        id = R.id.sub_select_tickets_pop;
        break missingId;
      }

      LinearLayout tipCustomerBack = rootView.findViewById(R.id.tip_customer_back);
      if (tipCustomerBack == null) {
        id = R.id.tip_customer_back;
        break missingId;
      }

      FrameLayout tipCustomerContainer = rootView.findViewById(R.id.tip_customer_container);
      if (tipCustomerContainer == null) {
        id = R.id.tip_customer_container;
        break missingId;
      }

      // The included layout's root is first looked up as a plain View, so a missing include is
      // reported with its ID through the usual path; only then is it handed to
      // STAPScreenSubBinding.bind, so that call never receives null.
      View tipSelectAfterPayView = rootView.findViewById(R.id.tip_select_after_pay_container);
      if (tipSelectAfterPayView == null) {
        id = R.id.tip_select_after_pay_container;
        break missingId;
      }
      // If this nested bind throws, the exception leaves bind directly and skips the missing-ID
      // report below.
      STAPScreenSubBinding tipSelectAfterPayContainer = STAPScreenSubBinding.bind(tipSelectAfterPayView);

      FrameLayout tipSelectContainer = rootView.findViewById(R.id.tip_select_container);
      if (tipSelectContainer == null) {
        id = R.id.tip_select_container;
        break missingId;
      }

      TextView tipSelectContainerCurrentPayPrice = rootView.findViewById(R.id.tip_select_container_current_pay_price);
      if (tipSelectContainerCurrentPayPrice == null) {
        id = R.id.tip_select_container_current_pay_price;
        break missingId;
      }

      RecyclerView tipSelectRecycleView = rootView.findViewById(R.id.tip_select_recycle_view);
      if (tipSelectRecycleView == null) {
        id = R.id.tip_select_recycle_view;
        break missingId;
      }

      TextView totalTipTextView = rootView.findViewById(R.id.total_tip_text_view);
      if (totalTipTextView == null) {
        id = R.id.total_tip_text_view;
        break missingId;
      }

      TextView tvMoneyUnit = rootView.findViewById(R.id.tv_money_unit);
      if (tvMoneyUnit == null) {
        id = R.id.tv_money_unit;
        break missingId;
      }

      TextView tvMsg = rootView.findViewById(R.id.tv_msg);
      if (tvMsg == null) {
        id = R.id.tv_msg;
        break missingId;
      }

      TextView tvNumInput = rootView.findViewById(R.id.tv_num_input);
      if (tvNumInput == null) {
        id = R.id.tv_num_input;
        break missingId;
      }

      TextView tvPaySubscrip = rootView.findViewById(R.id.tv_pay_subscrip);
      if (tvPaySubscrip == null) {
        id = R.id.tv_pay_subscrip;
        break missingId;
      }

      TextView tvSwitch = rootView.findViewById(R.id.tv_switch);
      if (tvSwitch == null) {
        id = R.id.tv_switch;
        break missingId;
      }

      TextView tvWaitCloverSubscrip = rootView.findViewById(R.id.tv_wait_clover_subscrip);
      if (tvWaitCloverSubscrip == null) {
        id = R.id.tv_wait_clover_subscrip;
        break missingId;
      }

      // vD1 is held as a plain View, so a view of any type with this ID satisfies the check,
      // unlike the typed fields above.
      View vD1 = rootView.findViewById(R.id.v_d1);
      if (vD1 == null) {
        id = R.id.v_d1;
        break missingId;
      }

      FrameLayout waitCloverContainer = rootView.findViewById(R.id.wait_clover_container);
      if (waitCloverContainer == null) {
        id = R.id.wait_clover_container;
        break missingId;
      }

      // Reaching here means all 28 required lookups succeeded; rootView is passed both as the root
      // and as dialogContainer, and the two optional views may still be null.
      return new PresentationDialogBinding((FrameLayout) rootView, btDone, clNum,
          clearSignatureContainer, dialogContainer, keyboardView, needEnlargeSizeFlagView,
          needEnlargeSizeFlagView1, payContainer, payContainerLoadingView,
          payContainerTotalPriceTextView, payFailureContainer, paySuccessContainer, signatureView,
          signatureViewContainer, signatureViewContainerConfirm, subSelectTicketsPop, tipCustomerBack,
          tipCustomerContainer, tipSelectAfterPayContainer, tipSelectContainer, tipSelectContainerCurrentPayPrice,
          tipSelectRecycleView, totalTipTextView, tvMoneyUnit, tvMsg, tvNumInput, tvPaySubscrip,
          tvSwitch, tvWaitCloverSubscrip, vD1, waitCloverContainer);
    }
    // Only the 28 required IDs can reach this point, because the two optional lookups never set
    // id. For example, with everything present except tv_switch, the message ends in that view's
    // resource name, com.evrivex.order:id/tv_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
