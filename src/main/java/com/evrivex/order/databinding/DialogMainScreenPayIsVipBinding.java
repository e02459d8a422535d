/*
 * Binds the dialog_main_screen_pay_is_vip layout and exposes its ConstraintLayout root plus
 * twenty-six children as final fields. Two of those children are nested layouts that are wrapped
 * in their own binding classes. inflate builds the tree, and bind resolves every child by ID in
 * alphabetical order of ID name. Only after all lookups succeed does bind call the private
 * constructor, so an instance never holds a null field. The two nested sections are found as plain
 * Views, passed to DialogPayIsVipRegisterBinding.bind and
 * DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding.bind, and stored as the bindings those calls
 * return. Any absent view stops bind with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.LoadingView;

/**
 * ViewBinding for dialog_main_screen_pay_is_vip.xml
 */
public final class DialogMainScreenPayIsVipBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDialogBackward;

  @NonNull
  public final Button btDialogFooterConfirm;

  @NonNull
  public final Button btMemberConfirm;

  @NonNull
  public final Button btMemberSkip;

  @NonNull
  public final ImageView icMemberCard;

  @NonNull
  public final ImageView ivDialogBodyIcon;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageView ivDialogHeaderIcon;

  @NonNull
  public final RelativeLayout llDialogBody;

  @NonNull
  public final LinearLayout llDialogFooter;

  @NonNull
  public final LoadingView lvDialogBodyLoading;

  @NonNull
  public final ConstraintLayout masterContainer;

  @NonNull
  public final ConstraintLayout memberContainerMain;

  /**
   * Holds a nested binding built from the view with ID piv_register_layout, not the view itself;
   * that binding's own fields give access to the section's children.
   */
  @NonNull
  public final DialogPayIsVipRegisterBinding pivRegisterLayout;

  /**
   * Nested binding for the piv_tips_layout view. Its bind casts its argument to ConstraintLayout,
   * so the view under this ID must be a ConstraintLayout that contains the four TextViews it looks
   * up.
   */
  @NonNull
  public final DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding pivTipsLayout;

  @NonNull
  public final CheckBox rbMemberCardBind;

  @NonNull
  public final RelativeLayout rlDialogHeader;

  @NonNull
  public final RelativeLayout rlMemberHeader;

  @NonNull
  public final RecyclerView rvDialogBodyList;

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

  /**
   * Receives the nested sections already wrapped in their bindings. Only bind calls this, and only
   * after every lookup has succeeded.
   */
  private DialogMainScreenPayIsVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDialogBackward, @NonNull Button btDialogFooterConfirm,
      @NonNull Button btMemberConfirm, @NonNull Button btMemberSkip, @NonNull ImageView icMemberCard,
      @NonNull ImageView ivDialogBodyIcon, @NonNull ImageView ivDialogClose,
      @NonNull ImageView ivDialogHeaderIcon, @NonNull RelativeLayout llDialogBody,
      @NonNull LinearLayout llDialogFooter, @NonNull LoadingView lvDialogBodyLoading,
      @NonNull ConstraintLayout masterContainer, @NonNull ConstraintLayout memberContainerMain,
      @NonNull DialogPayIsVipRegisterBinding pivRegisterLayout,
      @NonNull DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding pivTipsLayout,
      @NonNull CheckBox rbMemberCardBind, @NonNull RelativeLayout rlDialogHeader,
      @NonNull RelativeLayout rlMemberHeader, @NonNull RecyclerView rvDialogBodyList,
      @NonNull TextView tvDialogBodySubscrip, @NonNull TextView tvDialogBodySubtitle,
      @NonNull TextView tvDialogHeaderText, @NonNull TextView tvMemberCardNumber,
      @NonNull TextView tvMemberCardPhone, @NonNull TextView tvMemberHeaderText,
      @NonNull TextView tvMemberInput) {
    this.rootView = rootView;
    this.btDialogBackward = btDialogBackward;
    this.btDialogFooterConfirm = btDialogFooterConfirm;
    this.btMemberConfirm = btMemberConfirm;
    this.btMemberSkip = btMemberSkip;
    this.icMemberCard = icMemberCard;
    this.ivDialogBodyIcon = ivDialogBodyIcon;
    this.ivDialogClose = ivDialogClose;
    this.ivDialogHeaderIcon = ivDialogHeaderIcon;
    this.llDialogBody = llDialogBody;
    this.llDialogFooter = llDialogFooter;
    this.lvDialogBodyLoading = lvDialogBodyLoading;
    this.masterContainer = masterContainer;
    this.memberContainerMain = memberContainerMain;
    this.pivRegisterLayout = pivRegisterLayout;
    this.pivTipsLayout = pivTipsLayout;
    this.rbMemberCardBind = rbMemberCardBind;
    this.rlDialogHeader = rlDialogHeader;
    this.rlMemberHeader = rlMemberHeader;
    this.rvDialogBodyList = rvDialogBodyList;
    this.tvDialogBodySubscrip = tvDialogBodySubscrip;
    this.tvDialogBodySubtitle = tvDialogBodySubtitle;
    this.tvDialogHeaderText = tvDialogHeaderText;
    this.tvMemberCardNumber = tvMemberCardNumber;
    this.tvMemberCardPhone = tvMemberCardPhone;
    this.tvMemberHeaderText = tvMemberHeaderText;
    this.tvMemberInput = tvMemberInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainScreenPayIsVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainScreenPayIsVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, because inflating with attachment on returns the
    // parent, which bind would then search as if it were this layout's root.
    View root = inflater.inflate(R.layout.dialog_main_screen_pay_is_vip, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainScreenPayIsVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and lookups run in alphabetical order of ID name. When
    // several views are missing, the exception names the one earliest in that order. For example,
    // with both bt_member_skip and tv_member_input absent, only bt_member_skip is reported.
    missingId: {
      id = R.id.bt_dialog_backward;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth. The assignment casts the result to Button, and a view of another class under this
      // ID throws ClassCastException instead.
      Button btDialogBackward = rootView.findViewById(R.id.bt_dialog_backward);
      if (btDialogBackward == null) {
        break missingId;
      }

      id = R.id.bt_dialog_footer_confirm;
      Button btDialogFooterConfirm = rootView.findViewById(R.id.bt_dialog_footer_confirm);
      if (btDialogFooterConfirm == null) {
        break missingId;
      }

      id = R.id.bt_member_confirm;
      Button btMemberConfirm = rootView.findViewById(R.id.bt_member_confirm);
      if (btMemberConfirm == null) {
        break missingId;
      }

      id = R.id.bt_member_skip;
      Button btMemberSkip = rootView.findViewById(R.id.bt_member_skip);
      if (btMemberSkip == null) {
        break missingId;
      }

      id = R.id.ic_member_card;
      ImageView icMemberCard = rootView.findViewById(R.id.ic_member_card);
      if (icMemberCard == null) {
        break missingId;
      }

      id = R.id.iv_dialog_body_icon;
      ImageView ivDialogBodyIcon = rootView.findViewById(R.id.iv_dialog_body_icon);
      if (ivDialogBodyIcon == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = rootView.findViewById(R.id.iv_dialog_close);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_header_icon;
      ImageView ivDialogHeaderIcon = rootView.findViewById(R.id.iv_dialog_header_icon);
      if (ivDialogHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ll_dialog_body;
      RelativeLayout llDialogBody = rootView.findViewById(R.id.ll_dialog_body);
      if (llDialogBody == null) {
        break missingId;
      }

      id = R.id.ll_dialog_footer;
      LinearLayout llDialogFooter = rootView.findViewById(R.id.ll_dialog_footer);
      if (llDialogFooter == null) {
        break missingId;
      }

      id = R.id.lv_dialog_body_loading;
      LoadingView lvDialogBodyLoading = rootView.findViewById(R.id.lv_dialog_body_loading);
      if (lvDialogBodyLoading == null) {
        break missingId;
      }

      id = R.id.master_container;
      ConstraintLayout masterContainer = rootView.findViewById(R.id.master_container);
      if (masterContainer == null) {
        break missingId;
      }

      id = R.id.member_container_main;
      ConstraintLayout memberContainerMain = rootView.findViewById(R.id.member_container_main);
      if (memberContainerMain == null) {
        break missingId;
      }

      id = R.id.piv_register_layout;
      // Kept as a plain View, so no cast happens here; the nested bind below decides which root
      // type it requires.
      View pivRegisterLayout = rootView.findViewById(R.id.piv_register_layout);
      if (pivRegisterLayout == null) {
        break missingId;
      }
      // A failure inside this nested bind throws its own exception, which propagates uncaught and
      // names an ID from the nested layout rather than from this one. The remaining lookups then
      // never run.
      DialogPayIsVipRegisterBinding binding_pivRegisterLayout = DialogPayIsVipRegisterBinding.bind(pivRegisterLayout);

      id = R.id.piv_tips_layout;
      View pivTipsLayout = rootView.findViewById(R.id.piv_tips_layout);
      if (pivTipsLayout == null) {
        break missingId;
      }
      // This bind casts the view to ConstraintLayout before looking for its four TextViews, so a
      // view of another type here ends in ClassCastException.
      DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding binding_pivTipsLayout = DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding.bind(pivTipsLayout);

      id = R.id.rb_member_card_bind;
      // The assignment casts to CheckBox, so the view under rb_member_card_bind must be a CheckBox
      // or a subclass of it.
      CheckBox rbMemberCardBind = rootView.findViewById(R.id.rb_member_card_bind);
      if (rbMemberCardBind == null) {
        break missingId;
      }

      id = R.id.rl_dialog_header;
      RelativeLayout rlDialogHeader = rootView.findViewById(R.id.rl_dialog_header);
      if (rlDialogHeader == null) {
        break missingId;
      }

      id = R.id.rl_member_header;
      RelativeLayout rlMemberHeader = rootView.findViewById(R.id.rl_member_header);
      if (rlMemberHeader == null) {
        break missingId;
      }

      id = R.id.rv_dialog_body_list;
      // The binding only locates this RecyclerView and sets nothing on it; any adapter it needs
      // comes from the caller.
      RecyclerView rvDialogBodyList = rootView.findViewById(R.id.rv_dialog_body_list);
      if (rvDialogBodyList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_body_subscrip;
      TextView tvDialogBodySubscrip = rootView.findViewById(R.id.tv_dialog_body_subscrip);
      if (tvDialogBodySubscrip == null) {
        break missingId;
      }

      id = R.id.tv_dialog_body_subtitle;
      TextView tvDialogBodySubtitle = rootView.findViewById(R.id.tv_dialog_body_subtitle);
      if (tvDialogBodySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_header_text;
      TextView tvDialogHeaderText = rootView.findViewById(R.id.tv_dialog_header_text);
      if (tvDialogHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_member_card_number;
      TextView tvMemberCardNumber = rootView.findViewById(R.id.tv_member_card_number);
      if (tvMemberCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_member_card_phone;
      TextView tvMemberCardPhone = rootView.findViewById(R.id.tv_member_card_phone);
      if (tvMemberCardPhone == null) {
        break missingId;
      }

      id = R.id.tv_member_header_text;
      TextView tvMemberHeaderText = rootView.findViewById(R.id.tv_member_header_text);
      if (tvMemberHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_member_input;
      TextView tvMemberInput = rootView.findViewById(R.id.tv_member_input);
      if (tvMemberInput == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twenty-six lookups, so a wrong
      // root type is the last error bind can raise.
      return new DialogMainScreenPayIsVipBinding((ConstraintLayout) rootView, btDialogBackward,
          btDialogFooterConfirm, btMemberConfirm, btMemberSkip, icMemberCard, ivDialogBodyIcon,
          ivDialogClose, ivDialogHeaderIcon, llDialogBody, llDialogFooter, lvDialogBodyLoading,
          masterContainer, memberContainerMain, binding_pivRegisterLayout, binding_pivTipsLayout,
          rbMemberCardBind, rlDialogHeader, rlMemberHeader, rvDialogBodyList, tvDialogBodySubscrip,
          tvDialogBodySubtitle, tvDialogHeaderText, tvMemberCardNumber, tvMemberCardPhone,
          tvMemberHeaderText, tvMemberInput);
    }
    // getResourceName gives the package:type/entry form of whichever ID the break left in id, for
    // example com.evrivex.order:id/tv_member_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
