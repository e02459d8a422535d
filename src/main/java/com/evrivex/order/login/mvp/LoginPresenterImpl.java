/*
 * Connects the login view to a LoginModelImpl that the presenter creates itself, one per
 * presenter. Each view request is forwarded to the model. Results reach the view only while the
 * view reports itself active. The loading indicator is hidden whenever the model reports
 * completion.
 */
package com.evrivex.order.login.mvp;

import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.login.LoginContract;
import com.evrivex.order.utils.ToastUtil;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private final LoginContract.LoginView mView;
    private final LoginModelImpl mModel;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        mView = view;
        mModel = new LoginModelImpl();
    }

    @Override
    public void getLoginInfo() {
        mModel.getLoginInfo(new BaseModel.Callback<UserStateInfoBean>() {
            @Override
            public void onSuccess(UserStateInfoBean data) {
                // The reply may arrive after the view has gone away, so results are delivered only
                // while isActive() is true.
                if (mView.isActive())
                    mView.showUserInfo(data);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {
                // Unlike the result callbacks, this call has no isActive check and runs on every
                // completion the model forwards.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void sendUserInfo(String type, String cash, String uid, String money, String data) {
        mModel.sendUserInfo(type, cash, uid, money, data, new BaseModel.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Here data is the request type echoed back by the model, not server content.
                if (mView.isActive())
                    mView.sendUserInfoSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(String msg) {
                // The toast shows either the model's fixed error text or the network throwable's
                // message.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }
}
