/*
 * Turns on or off whether the current account requires a password, and lets the user set one.
 * Switching on opens a password dialog; entering a password writes it into the matching entry of
 * the cached account list. If the dialog closes before a password is set, the dismiss callback
 * turns the switch back off. Switching off clears the stored password and flag at once.
 */
package com.evrivex.order.setting;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.login.dialog.InputPasswordDialog;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.util.List;

public class PasswordSettingFragment extends BackFragment implements
    CompoundButton.OnCheckedChangeListener {

  Switch mSwitchPassword;
  LinearLayout mPasswordEnable;
  /**
   * Whether a password is in effect; the dialog's dismiss callback reads it to decide whether to
   * revert the switch.
   */
  private boolean isSetting = false;
  private List<AccountInfo> mAccountList;
  private AccountInfo mAccountInfo;
  private InputPasswordDialog mPasswordDialog;

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_setting_password;
  }

  @Override
  public void bindView() {
    super.bindView();
    mSwitchPassword = rootView.findViewById(R.id.switch_password);
    mPasswordEnable = rootView.findViewById(R.id.password_enable);
    rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.tv_change_password).setOnClickListener(this::onViewClicked);
  }

  @Override
  protected View initBinding(LayoutInflater inflater, ViewGroup container) {
    return null;
  }

  @Override
  protected void initView() {
    mAccountList = CacheModel.getAccountList();
    mAccountInfo = CacheModel.getAccountInfo();
    isSetting = mAccountInfo.isShowPassword;
    // The listener is attached after setChecked so loading the saved state does not open the
    // dialog.
    mSwitchPassword.setChecked(isSetting);
    mPasswordEnable.setVisibility(isSetting ? View.VISIBLE : View.GONE);
    mSwitchPassword.setOnCheckedChangeListener(this);
  }

  @Override
  protected void initData() {

  }

  @Override
  public void initPresenter() {

  }

  private void showInputPasswordDialog() {
    if (mPasswordDialog == null) {
      mPasswordDialog = new InputPasswordDialog();
    }
    mPasswordDialog.setShowPassword(true);
    mPasswordDialog.setAccountInfo(mAccountInfo);
    mPasswordDialog.setOnClickListener(
        new InputPasswordDialog.OnPasswordClickListener() {
          @Override
          public void enter(String password) {
            // A true result means no matching account was found; the dialog then stays open and
            // nothing changes.
            if (saveAccountInfo(password, true)) {
              return;
            }
            isSetting = true;
            ToastUtil.showToast(ResourcesUtils.getString(R.string.token_set_finish_text));
            mPasswordEnable.setVisibility(View.VISIBLE);
            mPasswordDialog.dismiss();
          }

          @Override
          public void login() {
          }

          @Override
          public void dismiss() {
            setFullScreen();
            // After a successful enter the switch stays on; otherwise it is turned off, which
            // fires onCheckedChanged(false) and clears the stored password.
            if (!isSetting) {
              mSwitchPassword.setChecked(false);
            }
          }
        });
    Dialog dialog = mPasswordDialog.getDialog();
    // Skips show() while the dialog is already visible, so repeated taps do not add it twice.
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    mPasswordDialog.show(getChildFragmentManager(), "password");
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout_back:
        pop();
        break;
      case R.id.tv_change_password:
        showInputPasswordDialog();
        break;
    }
  }

  /**
   * Finds the list entry with the same userId as the current account, or null; changes made to it
   * are persisted by saveAccountList.
   */
  private AccountInfo getAccountInfo() {
    for (AccountInfo info : mAccountList) {
      if (info.userId.equals(mAccountInfo.userId)) {
        return info;
      }
    }
    return null;
  }

  /**
   * The result is inverted: true means nothing was saved, false means the list was updated and
   * written.
   */
  private boolean saveAccountInfo(String password, boolean isShowPassword) {
    AccountInfo info = getAccountInfo();
    if (info == null) {
      return true;
    }
    info.password = password;
    info.isShowPassword = isShowPassword;
    CacheModel.saveAccountList(mAccountList);
    return false;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      showInputPasswordDialog();
    } else {
      isSetting = false;
      mPasswordEnable.setVisibility(View.GONE);
      // Turning off stores an empty password with the flag cleared.
      saveAccountInfo("", false);
    }
  }
}
