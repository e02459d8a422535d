/*
 * Binds the dialog_pay_presentation_base layout, whose root is a CardView, to one object that
 * holds a typed, non-null reference to each listed child view. Either inflate overload inflates
 * the layout and passes its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks up each child by resource id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it hands all the references
 * to the private constructor. The resulting instance holds no other state and sets nothing on the
 * views, so listeners, text and adapters are left to its callers.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.LoadingView;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

/**
 * Instances come only from bind, so a binding exists only once all of its views were found. Every
 * field is final, so the references stay tied to one inflated tree for the binding's lifetime.
 * Inflating the layout again produces a new tree that needs its own binding.
 */
public final class DialogPayPresentationBaseBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot. bind passes the same object for cvRoot as
   * well, so the two fields refer to one CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btCustomConfirm;

  @NonNull
  public final Button btDialogBackward;

  @NonNull
  public final Button btDialogFooterCancel;

  @NonNull
  public final Button btDialogFooterConfirm;

  @NonNull
  public final Button btEmailConfirm;

  @NonNull
  public final Button btMemberConfirm;

  @NonNull
  public final Button btMemberSkip;

  @NonNull
  public final Button btPhoneConfirm;

  @NonNull
  public final Button btSessionFooterNot;

  @NonNull
  public final Button btSessionFooterYes;

  @NonNull
  public final ConstraintLayout clNum;

  @NonNull
  public final ConstraintLayout clOnlySelectTipSub;

  @NonNull
  public final ConstraintLayout customContainer;

  /**
   * Not a child view: bind casts the root itself into this field instead of looking it up by id,
   * so it is the same object getRoot returns.
   */
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final LinearLayout emailBack;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final InterceptEditText etEmailInput;

  @NonNull
  public final InterceptEditText etPhoneInput;

  @NonNull
  public final ImageView icMemberCard;

  @NonNull
  public final ImageView ivDialogBodyIcon;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageView ivDialogHeaderIcon;

  @NonNull
  public final ImageView ivOnlySelectTipSubClose;

  @NonNull
  public final ImageView ivOnlySelectTipSubHeaderIcon;

  @NonNull
  public final ImageView ivOnlySelectTipSubIcon;

  @NonNull
  public final PriceNumberKeyboardView keyboardView;

  @NonNull
  public final View lineOnlySelectTipSub;

  @NonNull
  public final RelativeLayout llDialogBody;

  @NonNull
  public final ConstraintLayout llDialogFooter;

  @NonNull
  public final LinearLayout llOnlySelectTipSub;

  @NonNull
  public final LoadingView lvDialogBodyLoading;

  @NonNull
  public final LoadingView lvOnlySelectTipSubLoading;

  @NonNull
  public final ConstraintLayout masterContainer;

  @NonNull
  public final ConstraintLayout memberContainer;

  @NonNull
  public final LinearLayout phoneBack;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final CheckBox rbMemberCardBind;

  @NonNull
  public final RelativeLayout rlDialogHeader;

  @NonNull
  public final RelativeLayout rlMemberHeader;

  @NonNull
  public final RecyclerView rvDialogBodyList;

  @NonNull
  public final ConstraintLayout sessionContainer;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final ScanView svCodeTip;

  @NonNull
  public final LinearLayout tipCustomerBack;

  @NonNull
  public final TextView tvDialogBodySubscrip;

  @NonNull
  public final TextView tvDialogBodySubtitle;

  @NonNull
  public final TextView tvDialogHeaderText;

  @NonNull
  public final TextView tvMemberCardNumber;

  @NonNull
  public final TextView tvMemberCardPhone;

  @NonNull
  public final TextView tvMemberHeaderText;

  @NonNull
  public final TextView tvMemberInput;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final TextView tvMsgDetail;

  @NonNull
  public final TextView tvNumInput;

  @NonNull
  public final TextView tvOnlySelectTipSubHeaderText;

  @NonNull
  public final TextView tvSessionHeaderText;

  @NonNull
  public final TextView tvSessionMessage;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final View vD1;

  /**
   * Private, so bind is the only way in, and bind has already checked that none of these arguments
   * is null. The arguments are positional and many share a type, such as the long run of
   * TextViews. Swapping two of them in bind's call would still compile but would wire the wrong
   * widget to a field. Keep this parameter order, the field list and that call in step.
   */
  private DialogPayPresentationBaseBinding(@NonNull CardView rootView,
      @NonNull Button btCustomConfirm, @NonNull Button btDialogBackward,
      @NonNull Button btDialogFooterCancel, @NonNull Button btDialogFooterConfirm,
      @NonNull Button btEmailConfirm, @NonNull Button btMemberConfirm, @NonNull Button btMemberSkip,
      @NonNull Button btPhoneConfirm, @NonNull Button btSessionFooterNot,
      @NonNull Button btSessionFooterYes, @NonNull ConstraintLayout clNum,
      @NonNull ConstraintLayout clOnlySelectTipSub, @NonNull ConstraintLayout customContainer,
      @NonNull CardView cvRoot, @NonNull LinearLayout emailBack,
      @NonNull ConstraintLayout emailContainer, @NonNull InterceptEditText etEmailInput,
      @NonNull InterceptEditText etPhoneInput, @NonNull ImageView icMemberCard,
      @NonNull ImageView ivDialogBodyIcon, @NonNull ImageView ivDialogClose,
      @NonNull ImageView ivDialogHeaderIcon, @NonNull ImageView ivOnlySelectTipSubClose,
      @NonNull ImageView ivOnlySelectTipSubHeaderIcon, @NonNull ImageView ivOnlySelectTipSubIcon,
      @NonNull PriceNumberKeyboardView keyboardView, @NonNull View lineOnlySelectTipSub,
      @NonNull RelativeLayout llDialogBody, @NonNull ConstraintLayout llDialogFooter,
      @NonNull LinearLayout llOnlySelectTipSub, @NonNull LoadingView lvDialogBodyLoading,
      @NonNull LoadingView lvOnlySelectTipSubLoading, @NonNull ConstraintLayout masterContainer,
      @NonNull ConstraintLayout memberContainer, @NonNull LinearLayout phoneBack,
      @NonNull ConstraintLayout phoneContainer, @NonNull CheckBox rbMemberCardBind,
      @NonNull RelativeLayout rlDialogHeader, @NonNull RelativeLayout rlMemberHeader,
      @NonNull RecyclerView rvDialogBodyList, @NonNull ConstraintLayout sessionContainer,
      @NonNull ScanView svCode, @NonNull ScanView svCodeTip, @NonNull LinearLayout tipCustomerBack,
      @NonNull TextView tvDialogBodySubscrip, @NonNull TextView tvDialogBodySubtitle,
      @NonNull TextView tvDialogHeaderText, @NonNull TextView tvMemberCardNumber,
      @NonNull TextView tvMemberCardPhone, @NonNull TextView tvMemberHeaderText,
      @NonNull TextView tvMemberInput, @NonNull TextView tvMoneyUnit, @NonNull TextView tvMsgDetail,
      @NonNull TextView tvNumInput, @NonNull TextView tvOnlySelectTipSubHeaderText,
      @NonNull TextView tvSessionHeaderText, @NonNull TextView tvSessionMessage,
      @NonNull TextView tvSwitch, @NonNull View vD1) {
    // Plain stores with no checks; the arguments' validity rests entirely on bind's lookups.
    this.rootView = rootView;
    this.btCustomConfirm = btCustomConfirm;
    this.btDialogBackward = btDialogBackward;
    this.btDialogFooterCancel = btDialogFooterCancel;
    this.btDialogFooterConfirm = btDialogFooterConfirm;
    this.btEmailConfirm = btEmailConfirm;
    this.btMemberConfirm = btMemberConfirm;
    this.btMemberSkip = btMemberSkip;
    this.btPhoneConfirm = btPhoneConfirm;
    this.btSessionFooterNot = btSessionFooterNot;
    this.btSessionFooterYes = btSessionFooterYes;
    this.clNum = clNum;
    this.clOnlySelectTipSub = clOnlySelectTipSub;
    this.customContainer = customContainer;
    // Receives the same object as rootView.
    this.cvRoot = cvRoot;
    this.emailBack = emailBack;
    this.emailContainer = emailContainer;
    this.etEmailInput = etEmailInput;
    this.etPhoneInput = etPhoneInput;
    this.icMemberCard = icMemberCard;
    this.ivDialogBodyIcon = ivDialogBodyIcon;
    this.ivDialogClose = ivDialogClose;
    this.ivDialogHeaderIcon = ivDialogHeaderIcon;
    this.ivOnlySelectTipSubClose = ivOnlySelectTipSubClose;
    this.ivOnlySelectTipSubHeaderIcon = ivOnlySelectTipSubHeaderIcon;
    this.ivOnlySelectTipSubIcon = ivOnlySelectTipSubIcon;
    this.keyboardView = keyboardView;
    this.lineOnlySelectTipSub = lineOnlySelectTipSub;
    this.llDialogBody = llDialogBody;
    this.llDialogFooter = llDialogFooter;
    this.llOnlySelectTipSub = llOnlySelectTipSub;
    this.lvDialogBodyLoading = lvDialogBodyLoading;
    this.lvOnlySelectTipSubLoading = lvOnlySelectTipSubLoading;
    this.masterContainer = masterContainer;
    this.memberContainer = memberContainer;
    this.phoneBack = phoneBack;
    this.phoneContainer = phoneContainer;
    this.rbMemberCardBind = rbMemberCardBind;
    this.rlDialogHeader = rlDialogHeader;
    this.rlMemberHeader = rlMemberHeader;
    this.rvDialogBodyList = rvDialogBodyList;
    this.sessionContainer = sessionContainer;
    this.svCode = svCode;
    this.svCodeTip = svCodeTip;
    this.tipCustomerBack = tipCustomerBack;
    this.tvDialogBodySubscrip = tvDialogBodySubscrip;
    this.tvDialogBodySubtitle = tvDialogBodySubtitle;
    this.tvDialogHeaderText = tvDialogHeaderText;
    this.tvMemberCardNumber = tvMemberCardNumber;
    this.tvMemberCardPhone = tvMemberCardPhone;
    this.tvMemberHeaderText = tvMemberHeaderText;
    this.tvMemberInput = tvMemberInput;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvMsgDetail = tvMsgDetail;
    this.tvNumInput = tvNumInput;
    this.tvOnlySelectTipSubHeaderText = tvOnlySelectTipSubHeaderText;
    this.tvSessionHeaderText = tvSessionHeaderText;
    this.tvSessionMessage = tvSessionMessage;
    this.tvSwitch = tvSwitch;
    this.vD1 = vD1;
  }

  /**
   * Narrows ViewBinding's View return type to CardView, so callers can use the card's API without
   * a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayPresentationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // XML layout width and height are not applied until the caller adds the view somewhere with
    // its own params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly for addView.
   * When false, parent may be null and serves only the inflation.
   */
  @NonNull
  public static DialogPayPresentationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because with true the inflater
    // returns parent instead of the layout root and bind needs the root CardView. Passing parent
    // still lets the inflater create layout params of the parent's type for the root.
    View root = inflater.inflate(R.layout.dialog_pay_presentation_base, parent, false);
    // Attaching by hand adds the root as the parent's last child, carrying the layout params set
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares bind's lookup path with roots inflated elsewhere, so a layout that lacks any of the
    // ids fails here with the missing-view exception.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. It is cast to CardView, which throws
   * ClassCastException for any other class, and each lookup below searches only rootView and its
   * descendants. A view is found by its id whether or not it is visible.
   */
  @NonNull
  public static DialogPayPresentationBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block is the single exit for failures. Each failed lookup breaks out, skips the
    // return at the block's end and falls through to the throw, while id still holds the
    // identifier looked up last.
    missingId:
    {
    // Lookups run in this fixed order and stop at the first missing view. Example: if both
    // bt_member_skip and tv_switch are absent, the block breaks at bt_member_skip, so only that
    // name reaches the exception and tv_switch is never searched.
    id = R.id.bt_custom_confirm;
    // findViewById takes its return type from this local. A view under this id that is not a
    // Button therefore raises ClassCastException here rather than the missing-view exception. The
    // same holds for each typed lookup below.
    Button btCustomConfirm = rootView.findViewById(id);
    if (btCustomConfirm == null) {
      break missingId;
    }

    id = R.id.bt_dialog_backward;
    Button btDialogBackward = rootView.findViewById(id);
    if (btDialogBackward == null) {
      break missingId;
    }

    id = R.id.bt_dialog_footer_cancel;
    Button btDialogFooterCancel = rootView.findViewById(id);
    if (btDialogFooterCancel == null) {
      break missingId;
    }

    id = R.id.bt_dialog_footer_confirm;
    Button btDialogFooterConfirm = rootView.findViewById(id);
    if (btDialogFooterConfirm == null) {
      break missingId;
    }

    id = R.id.bt_email_confirm;
    Button btEmailConfirm = rootView.findViewById(id);
    if (btEmailConfirm == null) {
      break missingId;
    }

    id = R.id.bt_member_confirm;
    Button btMemberConfirm = rootView.findViewById(id);
    if (btMemberConfirm == null) {
      break missingId;
    }

    id = R.id.bt_member_skip;
    Button btMemberSkip = rootView.findViewById(id);
    if (btMemberSkip == null) {
      break missingId;
    }

    id = R.id.bt_phone_confirm;
    Button btPhoneConfirm = rootView.findViewById(id);
    if (btPhoneConfirm == null) {
      break missingId;
    }

    id = R.id.bt_session_footer_not;
    Button btSessionFooterNot = rootView.findViewById(id);
    if (btSessionFooterNot == null) {
      break missingId;
    }

    id = R.id.bt_session_footer_yes;
    Button btSessionFooterYes = rootView.findViewById(id);
    if (btSessionFooterYes == null) {
      break missingId;
    }

    id = R.id.cl_num;
    ConstraintLayout clNum = rootView.findViewById(id);
    if (clNum == null) {
      break missingId;
    }

    id = R.id.cl_only_select_tip_sub;
    ConstraintLayout clOnlySelectTipSub = rootView.findViewById(id);
    if (clOnlySelectTipSub == null) {
      break missingId;
    }

    id = R.id.custom_container;
    ConstraintLayout customContainer = rootView.findViewById(id);
    if (customContainer == null) {
      break missingId;
    }

    // The root is cast rather than searched for, so no null check or id update is needed. If the
    // root is not a CardView, the error raised is a ClassCastException, not the missing-view
    // exception, as long as every earlier lookup succeeded.
    CardView cvRoot = (CardView) rootView;

    id = R.id.email_back;
    LinearLayout emailBack = rootView.findViewById(id);
    if (emailBack == null) {
      break missingId;
    }

    id = R.id.email_container;
    ConstraintLayout emailContainer = rootView.findViewById(id);
    if (emailContainer == null) {
      break missingId;
    }

    id = R.id.et_email_input;
    InterceptEditText etEmailInput = rootView.findViewById(id);
    if (etEmailInput == null) {
      break missingId;
    }

    id = R.id.et_phone_input;
    InterceptEditText etPhoneInput = rootView.findViewById(id);
    if (etPhoneInput == null) {
      break missingId;
    }

    id = R.id.ic_member_card;
    ImageView icMemberCard = rootView.findViewById(id);
    if (icMemberCard == null) {
      break missingId;
    }

    id = R.id.iv_dialog_body_icon;
    ImageView ivDialogBodyIcon = rootView.findViewById(id);
    if (ivDialogBodyIcon == null) {
      break missingId;
    }

    id = R.id.iv_dialog_close;
    ImageView ivDialogClose = rootView.findViewById(id);
    if (ivDialogClose == null) {
      break missingId;
    }

    id = R.id.iv_dialog_header_icon;
    ImageView ivDialogHeaderIcon = rootView.findViewById(id);
    if (ivDialogHeaderIcon == null) {
      break missingId;
    }

    id = R.id.iv_only_select_tip_sub_close;
    ImageView ivOnlySelectTipSubClose = rootView.findViewById(id);
    if (ivOnlySelectTipSubClose == null) {
      break missingId;
    }

    id = R.id.iv_only_select_tip_sub_header_icon;
    ImageView ivOnlySelectTipSubHeaderIcon = rootView.findViewById(id);
    if (ivOnlySelectTipSubHeaderIcon == null) {
      break missingId;
    }

    id = R.id.iv_only_select_tip_sub_icon;
    ImageView ivOnlySelectTipSubIcon = rootView.findViewById(id);
    if (ivOnlySelectTipSubIcon == null) {
      break missingId;
    }

    id = R.id.keyboard_view;
    PriceNumberKeyboardView keyboardView = rootView.findViewById(id);
    if (keyboardView == null) {
      break missingId;
    }

    id = R.id.line_only_select_tip_sub;
    // Typed as plain View, as is vD1 further down, so any widget class under this id passes and
    // only its absence fails.
    View lineOnlySelectTipSub = rootView.findViewById(id);
    if (lineOnlySelectTipSub == null) {
      break missingId;
    }

    id = R.id.ll_dialog_body;
    RelativeLayout llDialogBody = rootView.findViewById(id);
    if (llDialogBody == null) {
      break missingId;
    }

    id = R.id.ll_dialog_footer;
    ConstraintLayout llDialogFooter = rootView.findViewById(id);
    if (llDialogFooter == null) {
      break missingId;
    }

    id = R.id.ll_only_select_tip_sub;
    LinearLayout llOnlySelectTipSub = rootView.findViewById(id);
    if (llOnlySelectTipSub == null) {
      break missingId;
    }

    id = R.id.lv_dialog_body_loading;
    LoadingView lvDialogBodyLoading = rootView.findViewById(id);
    if (lvDialogBodyLoading == null) {
      break missingId;
    }

    id = R.id.lv_only_select_tip_sub_loading;
    LoadingView lvOnlySelectTipSubLoading = rootView.findViewById(id);
    if (lvOnlySelectTipSubLoading == null) {
      break missingId;
    }

    id = R.id.master_container;
    ConstraintLayout masterContainer = rootView.findViewById(id);
    if (masterContainer == null) {
      break missingId;
    }

    id = R.id.member_container;
    ConstraintLayout memberContainer = rootView.findViewById(id);
    if (memberContainer == null) {
      break missingId;
    }

    id = R.id.phone_back;
    LinearLayout phoneBack = rootView.findViewById(id);
    if (phoneBack == null) {
      break missingId;
    }

    id = R.id.phone_container;
    ConstraintLayout phoneContainer = rootView.findViewById(id);
    if (phoneContainer == null) {
      break missingId;
    }

    id = R.id.rb_member_card_bind;
    CheckBox rbMemberCardBind = rootView.findViewById(id);
    if (rbMemberCardBind == null) {
      break missingId;
    }

    id = R.id.rl_dialog_header;
    RelativeLayout rlDialogHeader = rootView.findViewById(id);
    if (rlDialogHeader == null) {
      break missingId;
    }

    id = R.id.rl_member_header;
    RelativeLayout rlMemberHeader = rootView.findViewById(id);
    if (rlMemberHeader == null) {
      break missingId;
    }

    id = R.id.rv_dialog_body_list;
    RecyclerView rvDialogBodyList = rootView.findViewById(id);
    if (rvDialogBodyList == null) {
      break missingId;
    }

    id = R.id.session_container;
    ConstraintLayout sessionContainer = rootView.findViewById(id);
    if (sessionContainer == null) {
      break missingId;
    }

    id = R.id.sv_code;
    ScanView svCode = rootView.findViewById(id);
    if (svCode == null) {
      break missingId;
    }

    id = R.id.sv_code_tip;
    ScanView svCodeTip = rootView.findViewById(id);
    if (svCodeTip == null) {
      break missingId;
    }

    id = R.id.tip_customer_back;
    LinearLayout tipCustomerBack = rootView.findViewById(id);
    if (tipCustomerBack == null) {
      break missingId;
    }

    id = R.id.tv_dialog_body_subscrip;
    TextView tvDialogBodySubscrip = rootView.findViewById(id);
    if (tvDialogBodySubscrip == null) {
      break missingId;
    }

    id = R.id.tv_dialog_body_subtitle;
    TextView tvDialogBodySubtitle = rootView.findViewById(id);
    if (tvDialogBodySubtitle == null) {
      break missingId;
    }

    id = R.id.tv_dialog_header_text;
    TextView tvDialogHeaderText = rootView.findViewById(id);
    if (tvDialogHeaderText == null) {
      break missingId;
    }

    id = R.id.tv_member_card_number;
    TextView tvMemberCardNumber = rootView.findViewById(id);
    if (tvMemberCardNumber == null) {
      break missingId;
    }

    id = R.id.tv_member_card_phone;
    TextView tvMemberCardPhone = rootView.findViewById(id);
    if (tvMemberCardPhone == null) {
      break missingId;
    }

    id = R.id.tv_member_header_text;
    TextView tvMemberHeaderText = rootView.findViewById(id);
    if (tvMemberHeaderText == null) {
      break missingId;
    }

    id = R.id.tv_member_input;
    TextView tvMemberInput = rootView.findViewById(id);
    if (tvMemberInput == null) {
      break missingId;
    }

    id = R.id.tv_money_unit;
    TextView tvMoneyUnit = rootView.findViewById(id);
    if (tvMoneyUnit == null) {
      break missingId;
    }

    id = R.id.tv_msg_detail;
    TextView tvMsgDetail = rootView.findViewById(id);
    if (tvMsgDetail == null) {
      break missingId;
    }

    id = R.id.tv_num_input;
    TextView tvNumInput = rootView.findViewById(id);
    if (tvNumInput == null) {
      break missingId;
    }

    id = R.id.tv_only_select_tip_sub_header_text;
    TextView tvOnlySelectTipSubHeaderText = rootView.findViewById(id);
    if (tvOnlySelectTipSubHeaderText == null) {
      break missingId;
    }

    id = R.id.tv_session_header_text;
    TextView tvSessionHeaderText = rootView.findViewById(id);
    if (tvSessionHeaderText == null) {
      break missingId;
    }

    id = R.id.tv_session_message;
    TextView tvSessionMessage = rootView.findViewById(id);
    if (tvSessionMessage == null) {
      break missingId;
    }

    id = R.id.tv_switch;
    TextView tvSwitch = rootView.findViewById(id);
    if (tvSwitch == null) {
      break missingId;
    }

    id = R.id.v_d1;
    View vD1 = rootView.findViewById(id);
    if (vD1 == null) {
      break missingId;
    }

    // Reached only when all lookups succeeded. rootView is cast to CardView once more for the
    // constructor, which gives the same object already held in cvRoot.
    return new DialogPayPresentationBaseBinding((CardView) rootView, btCustomConfirm,
        btDialogBackward, btDialogFooterCancel, btDialogFooterConfirm, btEmailConfirm,
        btMemberConfirm, btMemberSkip, btPhoneConfirm, btSessionFooterNot, btSessionFooterYes,
        clNum, clOnlySelectTipSub, customContainer, cvRoot, emailBack, emailContainer, etEmailInput,
        etPhoneInput, icMemberCard, ivDialogBodyIcon, ivDialogClose, ivDialogHeaderIcon,
        ivOnlySelectTipSubClose, ivOnlySelectTipSubHeaderIcon, ivOnlySelectTipSubIcon, keyboardView,
        lineOnlySelectTipSub, llDialogBody, llDialogFooter, llOnlySelectTipSub, lvDialogBodyLoading,
        lvOnlySelectTipSubLoading, masterContainer, memberContainer, phoneBack, phoneContainer,
        rbMemberCardBind, rlDialogHeader, rlMemberHeader, rvDialogBodyList, sessionContainer,
        svCode, svCodeTip, tipCustomerBack, tvDialogBodySubscrip, tvDialogBodySubtitle,
        tvDialogHeaderText, tvMemberCardNumber, tvMemberCardPhone, tvMemberHeaderText,
        tvMemberInput, tvMoneyUnit, tvMsgDetail, tvNumInput, tvOnlySelectTipSubHeaderText,
        tvSessionHeaderText, tvSessionMessage, tvSwitch, vD1);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    // getResourceName expands it to the package:type/entry form, so a missing tv_switch is
    // reported by its full resource name. NullPointerException is unchecked, so callers of bind
    // and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
