/*
 * Holds typed references to the views of the dialog_bind_member layout, so callers can reach them
 * without their own findViewById calls. A caller gets an instance from one of the inflate methods,
 * which build the tree from R.layout.dialog_bind_member and pass its root to bind, or calls bind
 * directly on a tree that already exists. bind looks up each required ID under the root and casts
 * it to the field's type. It then either constructs the binding with all 57 views or throws a
 * NullPointerException naming the first ID it could not find. Once built, the instance never
 * changes: every field is final and refers to a view inside the tree returned by getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.NumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

/**
 * Implements ViewBinding, so code that accepts any ViewBinding can call getRoot on it. It has no
 * setters and cannot be pointed at a different tree after construction.
 */
public final class DialogBindMemberBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed FrameLayout because bind casts the root it is given to
   * FrameLayout, and it is private so it is only reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bindMemberContainer;

  @NonNull
  public final TextView bindMemberEditText;

  @NonNull
  public final Button btExistsLogin;

  /**
   * bind casts bt_exists_return only to TextView, so the view behind it may be any TextView, a
   * Button included, while bt_exists_login must be a Button; the same split holds for
   * bt_notexists_return and bt_notexists_regist.
   */
  @NonNull
  public final TextView btExistsReturn;

  @NonNull
  public final Button btLoginCancel;

  @NonNull
  public final Button btLoginConfirm;

  @NonNull
  public final Button btNotexistsRegist;

  @NonNull
  public final TextView btNotexistsReturn;

  @NonNull
  public final Button btRegistCancel;

  @NonNull
  public final Button btRegistConfirm;

  /**
   * The five InterceptEditText fields require et_addr2, et_email, et_first_name, et_last_name and
   * et_phone to be that class or a subclass in the layout. Otherwise bind fails with a
   * ClassCastException rather than the missing-view exception.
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
  public final TextView femaleTextView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llActionExists;

  @NonNull
  public final LinearLayout llActionLogin;

  @NonNull
  public final LinearLayout llActionNotExists;

  @NonNull
  public final LinearLayout llActionRegister;

  @NonNull
  public final LinearLayout llAddr1Wrap;

  @NonNull
  public final LinearLayout llAddr2Wrap;

  @NonNull
  public final LinearLayout llBirthdayWrap;

  @NonNull
  public final LinearLayout llEmailWrap;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llNameWrap;

  @NonNull
  public final LinearLayout llPhoneWrap;

  @NonNull
  public final LinearLayout llStreetWrap;

  @NonNull
  public final TextView maleTextView;

  @NonNull
  public final LinearLayout memberExistContainer;

  @NonNull
  public final LinearLayout memberNotexistContainer;

  /**
   * nkKeyboard and svCode are typed NumberKeyboardView and ScanView, so the layout must use those
   * classes, or subclasses, for nk_keyboard and sv_code for bind's casts to succeed.
   */
  @NonNull
  public final NumberKeyboardView nkKeyboard;

  @NonNull
  public final TextView ratherNotSayTextView;

  /**
   * Unlike the other containers, this one is typed ScrollView, so register_member_container must
   * be a ScrollView in the layout.
   */
  @NonNull
  public final ScrollView registerMemberContainer;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvAddr1;

  @NonNull
  public final TextView tvBackward;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvGenderError;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNotexist;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvMemberTime;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZip;

  /**
   * Private, so the only way to get an instance is through bind, which supplies every argument
   * only after checking it is non-null; the constructor itself does no checks.
   */
  private DialogBindMemberBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bindMemberContainer, @NonNull TextView bindMemberEditText,
      @NonNull Button btExistsLogin, @NonNull TextView btExistsReturn,
      @NonNull Button btLoginCancel, @NonNull Button btLoginConfirm, @NonNull Button btNotexistsRegist,
      @NonNull TextView btNotexistsReturn, @NonNull Button btRegistCancel,
      @NonNull Button btRegistConfirm, @NonNull InterceptEditText etAddr2,
      @NonNull InterceptEditText etEmail, @NonNull InterceptEditText etFirstName,
      @NonNull InterceptEditText etLastName, @NonNull InterceptEditText etPhone,
      @NonNull TextView femaleTextView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llActionExists, @NonNull LinearLayout llActionLogin,
      @NonNull LinearLayout llActionNotExists, @NonNull LinearLayout llActionRegister,
      @NonNull LinearLayout llAddr1Wrap, @NonNull LinearLayout llAddr2Wrap,
      @NonNull LinearLayout llBirthdayWrap, @NonNull LinearLayout llEmailWrap,
      @NonNull LinearLayout llFooter, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llNameWrap, @NonNull LinearLayout llPhoneWrap,
      @NonNull LinearLayout llStreetWrap, @NonNull TextView maleTextView,
      @NonNull LinearLayout memberExistContainer, @NonNull LinearLayout memberNotexistContainer,
      @NonNull NumberKeyboardView nkKeyboard, @NonNull TextView ratherNotSayTextView,
      @NonNull ScrollView registerMemberContainer, @NonNull ScanView svCode,
      @NonNull TextView tvAddr1, @NonNull TextView tvBackward, @NonNull TextView tvBirthday,
      @NonNull TextView tvCity, @NonNull TextView tvDistance, @NonNull TextView tvEmailError,
      @NonNull TextView tvForward, @NonNull TextView tvGenderError, @NonNull TextView tvMemberCount,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberNotexist,
      @NonNull TextView tvMemberNum, @NonNull TextView tvMemberTime, @NonNull TextView tvMode,
      @NonNull TextView tvNameError, @NonNull TextView tvPhoneError, @NonNull TextView tvState,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvZip) {
    // Each field keeps the same reference bind found, so changes made through a field act on the
    // live view in the tree.
    this.rootView = rootView;
    this.bindMemberContainer = bindMemberContainer;
    this.bindMemberEditText = bindMemberEditText;
    this.btExistsLogin = btExistsLogin;
    this.btExistsReturn = btExistsReturn;
    this.btLoginCancel = btLoginCancel;
    this.btLoginConfirm = btLoginConfirm;
    this.btNotexistsRegist = btNotexistsRegist;
    this.btNotexistsReturn = btNotexistsReturn;
    this.btRegistCancel = btRegistCancel;
    this.btRegistConfirm = btRegistConfirm;
    this.etAddr2 = etAddr2;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.femaleTextView = femaleTextView;
    this.ivClose = ivClose;
    this.llActionExists = llActionExists;
    this.llActionLogin = llActionLogin;
    this.llActionNotExists = llActionNotExists;
    this.llActionRegister = llActionRegister;
    this.llAddr1Wrap = llAddr1Wrap;
    this.llAddr2Wrap = llAddr2Wrap;
    this.llBirthdayWrap = llBirthdayWrap;
    this.llEmailWrap = llEmailWrap;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.llNameWrap = llNameWrap;
    this.llPhoneWrap = llPhoneWrap;
    this.llStreetWrap = llStreetWrap;
    this.maleTextView = maleTextView;
    this.memberExistContainer = memberExistContainer;
    this.memberNotexistContainer = memberNotexistContainer;
    this.nkKeyboard = nkKeyboard;
    this.ratherNotSayTextView = ratherNotSayTextView;
    this.registerMemberContainer = registerMemberContainer;
    this.svCode = svCode;
    this.tvAddr1 = tvAddr1;
    this.tvBackward = tvBackward;
    this.tvBirthday = tvBirthday;
    this.tvCity = tvCity;
    this.tvDistance = tvDistance;
    this.tvEmailError = tvEmailError;
    this.tvForward = tvForward;
    this.tvGenderError = tvGenderError;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberName = tvMemberName;
    this.tvMemberNotexist = tvMemberNotexist;
    this.tvMemberNum = tvMemberNum;
    this.tvMemberTime = tvMemberTime;
    this.tvMode = tvMode;
    this.tvNameError = tvNameError;
    this.tvPhoneError = tvPhoneError;
    this.tvState = tvState;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvZip = tvZip;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no parent to build layout params from, and the
   * root's layout_ attributes take no effect at inflation time.
   */
  @NonNull
  public static DialogBindMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * for addView.
   */
  @NonNull
  public static DialogBindMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params that fit it, but always with attachToRoot
    // false. With true, LayoutInflater.inflate would return parent instead of the inflated root,
    // and bind needs the root itself.
    View root = inflater.inflate(R.layout.dialog_bind_member, parent, false);
    // Adding the view here, after inflation, has the same effect as attaching while keeping the
    // root reference in hand.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout holding views with all 57 IDs; the tree does not
   * have to come from inflate.
   */
  @NonNull
  public static DialogBindMemberBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Labeled block used as a single failure exit: each null check breaks out to the code after
    // the block, and the only normal way out is the return at its end.
    missingId: {
      // id is assigned before every lookup, so it always names the view being searched for when a
      // break happens.
      id = R.id.bind_member_container;
      // findViewById searches rootView and its descendants. If the view with this ID has another
      // type, the cast throws ClassCastException, not the missing-view exception.
      LinearLayout bindMemberContainer = (LinearLayout) rootView.findViewById(id);
      // A null result means no view in the tree carries this ID. The checks run in alphabetical
      // order of ID name, so when several are absent, the one that comes first alphabetically is
      // reported.
      if (bindMemberContainer == null) {
        break missingId;
      }

      id = R.id.bind_member_edit_text;
      TextView bindMemberEditText = (TextView) rootView.findViewById(id);
      if (bindMemberEditText == null) {
        break missingId;
      }

      id = R.id.bt_exists_login;
      Button btExistsLogin = (Button) rootView.findViewById(id);
      if (btExistsLogin == null) {
        break missingId;
      }

      id = R.id.bt_exists_return;
      TextView btExistsReturn = (TextView) rootView.findViewById(id);
      if (btExistsReturn == null) {
        break missingId;
      }

      id = R.id.bt_login_cancel;
      Button btLoginCancel = (Button) rootView.findViewById(id);
      if (btLoginCancel == null) {
        break missingId;
      }

      id = R.id.bt_login_confirm;
      Button btLoginConfirm = (Button) rootView.findViewById(id);
      if (btLoginConfirm == null) {
        break missingId;
      }

      id = R.id.bt_notexists_regist;
      Button btNotexistsRegist = (Button) rootView.findViewById(id);
      if (btNotexistsRegist == null) {
        break missingId;
      }

      id = R.id.bt_notexists_return;
      TextView btNotexistsReturn = (TextView) rootView.findViewById(id);
      if (btNotexistsReturn == null) {
        break missingId;
      }

      id = R.id.bt_regist_cancel;
      Button btRegistCancel = (Button) rootView.findViewById(id);
      if (btRegistCancel == null) {
        break missingId;
      }

      id = R.id.bt_regist_confirm;
      Button btRegistConfirm = (Button) rootView.findViewById(id);
      if (btRegistConfirm == null) {
        break missingId;
      }

      // From here through et_phone the casts target InterceptEditText, so a plain EditText
      // carrying one of these IDs passes the null check but fails the cast.
      id = R.id.et_addr2;
      InterceptEditText etAddr2 = (InterceptEditText) rootView.findViewById(id);
      if (etAddr2 == null) {
        break missingId;
      }

      id = R.id.et_email;
      InterceptEditText etEmail = (InterceptEditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      InterceptEditText etFirstName = (InterceptEditText) rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      InterceptEditText etLastName = (InterceptEditText) rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      InterceptEditText etPhone = (InterceptEditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.female_text_view;
      TextView femaleTextView = (TextView) rootView.findViewById(id);
      if (femaleTextView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_action_exists;
      LinearLayout llActionExists = (LinearLayout) rootView.findViewById(id);
      if (llActionExists == null) {
        break missingId;
      }

      id = R.id.ll_action_login;
      LinearLayout llActionLogin = (LinearLayout) rootView.findViewById(id);
      if (llActionLogin == null) {
        break missingId;
      }

      id = R.id.ll_action_not_exists;
      LinearLayout llActionNotExists = (LinearLayout) rootView.findViewById(id);
      if (llActionNotExists == null) {
        break missingId;
      }

      id = R.id.ll_action_register;
      LinearLayout llActionRegister = (LinearLayout) rootView.findViewById(id);
      if (llActionRegister == null) {
        break missingId;
      }

      id = R.id.ll_addr1_wrap;
      LinearLayout llAddr1Wrap = (LinearLayout) rootView.findViewById(id);
      if (llAddr1Wrap == null) {
        break missingId;
      }

      id = R.id.ll_addr2_wrap;
      LinearLayout llAddr2Wrap = (LinearLayout) rootView.findViewById(id);
      if (llAddr2Wrap == null) {
        break missingId;
      }

      id = R.id.ll_birthday_wrap;
      LinearLayout llBirthdayWrap = (LinearLayout) rootView.findViewById(id);
      if (llBirthdayWrap == null) {
        break missingId;
      }

      id = R.id.ll_email_wrap;
      LinearLayout llEmailWrap = (LinearLayout) rootView.findViewById(id);
      if (llEmailWrap == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = (LinearLayout) rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_name_wrap;
      LinearLayout llNameWrap = (LinearLayout) rootView.findViewById(id);
      if (llNameWrap == null) {
        break missingId;
      }

      id = R.id.ll_phone_wrap;
      LinearLayout llPhoneWrap = (LinearLayout) rootView.findViewById(id);
      if (llPhoneWrap == null) {
        break missingId;
      }

      id = R.id.ll_street_wrap;
      LinearLayout llStreetWrap = (LinearLayout) rootView.findViewById(id);
      if (llStreetWrap == null) {
        break missingId;
      }

      id = R.id.male_text_view;
      TextView maleTextView = (TextView) rootView.findViewById(id);
      if (maleTextView == null) {
        break missingId;
      }

      id = R.id.member_exist_container;
      LinearLayout memberExistContainer = (LinearLayout) rootView.findViewById(id);
      if (memberExistContainer == null) {
        break missingId;
      }

      id = R.id.member_notexist_container;
      LinearLayout memberNotexistContainer = (LinearLayout) rootView.findViewById(id);
      if (memberNotexistContainer == null) {
        break missingId;
      }

      id = R.id.nk_keyboard;
      NumberKeyboardView nkKeyboard = (NumberKeyboardView) rootView.findViewById(id);
      if (nkKeyboard == null) {
        break missingId;
      }

      id = R.id.rather_not_say_text_view;
      TextView ratherNotSayTextView = (TextView) rootView.findViewById(id);
      if (ratherNotSayTextView == null) {
        break missingId;
      }

      // A view with this ID that is not a ScrollView, such as a LinearLayout, passes the null
      // check but fails this cast.
      id = R.id.register_member_container;
      ScrollView registerMemberContainer = (ScrollView) rootView.findViewById(id);
      if (registerMemberContainer == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = (ScanView) rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_addr1;
      TextView tvAddr1 = (TextView) rootView.findViewById(id);
      if (tvAddr1 == null) {
        break missingId;
      }

      id = R.id.tv_backward;
      TextView tvBackward = (TextView) rootView.findViewById(id);
      if (tvBackward == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = (TextView) rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = (TextView) rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = (TextView) rootView.findViewById(id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      TextView tvForward = (TextView) rootView.findViewById(id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_gender_error;
      TextView tvGenderError = (TextView) rootView.findViewById(id);
      if (tvGenderError == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = (TextView) rootView.findViewById(id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = (TextView) rootView.findViewById(id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_notexist;
      TextView tvMemberNotexist = (TextView) rootView.findViewById(id);
      if (tvMemberNotexist == null) {
        break missingId;
      }

      id = R.id.tv_member_num;
      TextView tvMemberNum = (TextView) rootView.findViewById(id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_member_time;
      TextView tvMemberTime = (TextView) rootView.findViewById(id);
      if (tvMemberTime == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = (TextView) rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_name_error;
      TextView tvNameError = (TextView) rootView.findViewById(id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = (TextView) rootView.findViewById(id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 57 views were found and cast.
      id = R.id.tv_zip;
      TextView tvZip = (TextView) rootView.findViewById(id);
      if (tvZip == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds. A missing view is
      // therefore reported before a wrong root type, which surfaces as ClassCastException only
      // when nothing is missing.
      return new DialogBindMemberBinding((FrameLayout) rootView, bindMemberContainer,
          bindMemberEditText, btExistsLogin, btExistsReturn, btLoginCancel, btLoginConfirm,
          btNotexistsRegist, btNotexistsReturn, btRegistCancel, btRegistConfirm, etAddr2, etEmail,
          etFirstName, etLastName, etPhone, femaleTextView, ivClose, llActionExists, llActionLogin,
          llActionNotExists, llActionRegister, llAddr1Wrap, llAddr2Wrap, llBirthdayWrap,
          llEmailWrap, llFooter, llHeader, llNameWrap, llPhoneWrap, llStreetWrap, maleTextView,
          memberExistContainer, memberNotexistContainer, nkKeyboard, ratherNotSayTextView,
          registerMemberContainer, svCode, tvAddr1, tvBackward, tvBirthday, tvCity, tvDistance,
          tvEmailError, tvForward, tvGenderError, tvMemberCount, tvMemberName, tvMemberNotexist,
          tvMemberNum, tvMemberTime, tvMode, tvNameError, tvPhoneError, tvState, tvSubtitle,
          tvTitle, tvZip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so for example a missing tv_zip gives a name ending in id/tv_zip.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name. It is thrown as NullPointerException, so a
    // caller catching that type also catches this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
