/*
 * Binds the member edit dialog layout to typed references for its child views, so callers avoid
 * repeated lookups. Either inflate overload loads R.layout.dialog_member_edit and passes the root
 * to bind. bind looks up every required child by id in a fixed order and calls the private
 * constructor only after all of them are found, so every field of a constructed instance is
 * non-null. If an id is absent, bind stops at the first one and throws a NullPointerException
 * naming that resource, so a layout change that drops or renames a view fails at bind time rather
 * than at first use. The instance holds no other state, and each field is final and set once.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogMemberEditBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed only through getRoot; bind casts it to FrameLayout, so
   * the layout root must be a FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bindCardsLayout;

  @NonNull
  public final RecyclerView bindCardsRv;

  @NonNull
  public final TextView bindCardsTv;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  /**
   * etAddr2 and the four fields after it use the app's InterceptEditText type, so the layout must
   * declare that class, or a subclass, under these ids.
   */
  @NonNull
  public final InterceptEditText etAddr2;

  @NonNull
  public final InterceptEditText etEmail;

  @NonNull
  public final InterceptEditText etFirstName;

  @NonNull
  public final InterceptEditText etLastName;

  @NonNull
  public final InterceptEditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llGiftCardPanel;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llPhoneWrap;

  /**
   * rbCardNo, rbMobile and rgInputMode are looked up separately by id; the binding itself does not
   * check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton rbCardNo;

  @NonNull
  public final RadioButton rbMobile;

  @NonNull
  public final RadioGroup rgInputMode;

  /**
   * rvGiftCards and bindCardsRv are handed out as found, so callers must give them a layout
   * manager and an adapter before they can show items.
   */
  @NonNull
  public final RecyclerView rvGiftCards;

  @NonNull
  public final ScrollView svBody;

  @NonNull
  public final TextView tvAddr1;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvGenderError;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvRatherNotSay;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZip;

  /**
   * Private, so instances come only from bind, which passes references it has already checked for
   * null.
   */
  private DialogMemberEditBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bindCardsLayout, @NonNull RecyclerView bindCardsRv,
      @NonNull TextView bindCardsTv, @NonNull Button btCancel, @NonNull Button btConfirm,
      @NonNull InterceptEditText etAddr2, @NonNull InterceptEditText etEmail,
      @NonNull InterceptEditText etFirstName, @NonNull InterceptEditText etLastName,
      @NonNull InterceptEditText etPhone, @NonNull ImageView ivClose, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llGiftCardPanel, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llPhoneWrap, @NonNull RadioButton rbCardNo,
      @NonNull RadioButton rbMobile, @NonNull RadioGroup rgInputMode,
      @NonNull RecyclerView rvGiftCards, @NonNull ScrollView svBody, @NonNull TextView tvAddr1,
      @NonNull TextView tvBirthday, @NonNull TextView tvCity, @NonNull TextView tvDistance,
      @NonNull TextView tvEmailError, @NonNull TextView tvFemale, @NonNull TextView tvGenderError,
      @NonNull TextView tvMale, @NonNull TextView tvNameError, @NonNull TextView tvPhoneError,
      @NonNull TextView tvRatherNotSay, @NonNull TextView tvState, @NonNull TextView tvTitle,
      @NonNull TextView tvZip) {
    this.rootView = rootView;
    this.bindCardsLayout = bindCardsLayout;
    this.bindCardsRv = bindCardsRv;
    this.bindCardsTv = bindCardsTv;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.etAddr2 = etAddr2;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.llFooter = llFooter;
    this.llGiftCardPanel = llGiftCardPanel;
    this.llHeader = llHeader;
    this.llPhoneWrap = llPhoneWrap;
    this.rbCardNo = rbCardNo;
    this.rbMobile = rbMobile;
    this.rgInputMode = rgInputMode;
    this.rvGiftCards = rvGiftCards;
    this.svBody = svBody;
    this.tvAddr1 = tvAddr1;
    this.tvBirthday = tvBirthday;
    this.tvCity = tvCity;
    this.tvDistance = tvDistance;
    this.tvEmailError = tvEmailError;
    this.tvFemale = tvFemale;
    this.tvGenderError = tvGenderError;
    this.tvMale = tvMale;
    this.tvNameError = tvNameError;
    this.tvPhoneError = tvPhoneError;
    this.tvRatherNotSay = tvRatherNotSay;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvZip = tvZip;
  }

  /**
   * Returns the same view that was passed to bind; after inflate, that is the freshly inflated
   * layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_ attributes get no
   * LayoutParams until some container adds the view.
   */
  @NonNull
  public static DialogMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from parent, while the attach decision is left to the step below.
    View root = inflater.inflate(R.layout.dialog_member_edit, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids; findViewById searches rootView itself
   * and all of its descendants.
   */
  @NonNull
  public static DialogMemberEditBinding bind(@NonNull View rootView) {
    // The body resource has no <merge> tag as root, so the root view can be the root of the layout.
    int id;
    // The labeled block is the single failure exit. Each lookup stores its id in id first, so a
    // break leaves id holding the id that was not found. For example, if bind_cards_layout,
    // bind_cards_rv and bind_cards_tv resolve but bt_cancel does not, the fourth break leaves with
    // id equal to R.id.bt_cancel, and the later lookups never run.
    missingId: {
      id = R.id.bind_cards_layout;
      // findViewById returns a generic type that is cast on assignment, so a view of the wrong
      // class under this id throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout bindCardsLayout = rootView.findViewById(id);
      if (bindCardsLayout == null) {
        break missingId;
      }

      id = R.id.bind_cards_rv;
      RecyclerView bindCardsRv = rootView.findViewById(id);
      if (bindCardsRv == null) {
        break missingId;
      }

      id = R.id.bind_cards_tv;
      TextView bindCardsTv = rootView.findViewById(id);
      if (bindCardsTv == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_addr2;
      InterceptEditText etAddr2 = rootView.findViewById(id);
      if (etAddr2 == null) {
        break missingId;
      }

      id = R.id.et_email;
      InterceptEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      InterceptEditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      InterceptEditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      InterceptEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_gift_card_panel;
      LinearLayout llGiftCardPanel = rootView.findViewById(id);
      if (llGiftCardPanel == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_phone_wrap;
      LinearLayout llPhoneWrap = rootView.findViewById(id);
      if (llPhoneWrap == null) {
        break missingId;
      }

      id = R.id.rb_card_no;
      RadioButton rbCardNo = rootView.findViewById(id);
      if (rbCardNo == null) {
        break missingId;
      }

      id = R.id.rb_mobile;
      RadioButton rbMobile = rootView.findViewById(id);
      if (rbMobile == null) {
        break missingId;
      }

      id = R.id.rg_input_mode;
      RadioGroup rgInputMode = rootView.findViewById(id);
      if (rgInputMode == null) {
        break missingId;
      }

      id = R.id.rv_gift_cards;
      RecyclerView rvGiftCards = rootView.findViewById(id);
      if (rvGiftCards == null) {
        break missingId;
      }

      id = R.id.sv_body;
      ScrollView svBody = rootView.findViewById(id);
      if (svBody == null) {
        break missingId;
      }

      id = R.id.tv_addr1;
      TextView tvAddr1 = rootView.findViewById(id);
      if (tvAddr1 == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = rootView.findViewById(id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_gender_error;
      TextView tvGenderError = rootView.findViewById(id);
      if (tvGenderError == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_name_error;
      TextView tvNameError = rootView.findViewById(id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = rootView.findViewById(id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_rather_not_say;
      TextView tvRatherNotSay = rootView.findViewById(id);
      if (tvRatherNotSay == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zip;
      TextView tvZip = rootView.findViewById(id);
      if (tvZip == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new DialogMemberEditBinding((FrameLayout) rootView, bindCardsLayout, bindCardsRv,
          bindCardsTv, btCancel, btConfirm, etAddr2, etEmail, etFirstName, etLastName, etPhone,
          ivClose, llFooter, llGiftCardPanel, llHeader, llPhoneWrap, rbCardNo, rbMobile,
          rgInputMode, rvGiftCards, svBody, tvAddr1, tvBirthday, tvCity, tvDistance, tvEmailError,
          tvFemale, tvGenderError, tvMale, tvNameError, tvPhoneError, tvRatherNotSay, tvState,
          tvTitle, tvZip);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message names the
    // exact view; it throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
