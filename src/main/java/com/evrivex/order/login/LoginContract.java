/*
 * Groups the login screen's view, model and presenter interfaces. The presenter exposes the
 * model's two operations without callbacks, while the model returns its results through Callback,
 * and the view receives either the user state or a success message.
 */
package com.evrivex.order.login;

import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.IBaseView;

public interface LoginContract {

    interface LoginView extends IBaseView {

        void sendUserInfoSuccess(String msg);

        void showUserInfo(UserStateInfoBean userInfo);

    }


    interface LoginModel extends BaseModel {

        void getLoginInfo(Callback<UserStateInfoBean> callback);

        void sendUserInfo(String name, String mobile, String password, String captcha, String verificationToken, Callback<String> callback);

    }


    interface LoginPresenter {

        void getLoginInfo();

        void sendUserInfo(String name, String mobile, String password, String captcha, String verificationToken);
    }
}
