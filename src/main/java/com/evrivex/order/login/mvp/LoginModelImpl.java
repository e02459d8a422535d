/*
 * Wraps two server requests behind the login model contract and turns each reply into calls on a
 * BaseModel.Callback. Both methods treat response code 1 as success and any other code as an error
 * with a fixed message. Transport failures pass the throwable's message to onError, and onComplete
 * is passed straight through to the caller.
 */
package com.evrivex.order.login.mvp;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.login.LoginContract;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl implements LoginContract.LoginModel {


    @Override
    public void getLoginInfo(BaseModel.Callback<UserStateInfoBean> callback) {
        // Sends a query with no parameters; on success the response's data object is handed to the
        // caller unchanged.
        SendToContentServer.sendData("job/query/status", new NetCallback<ResponseProtocol<UserStateInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<UserStateInfoBean> response) {
                // Only code 1 counts as success; for example, code 0 or 2 produces onError with
                // the fixed text instead of onSuccess.
                if (response.code == 1) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onError("获取交接班数据异常");
                }
            }

            @Override
            public void onFail(Throwable cause) {
                callback.onError(cause.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void sendUserInfo(String type, String cash, String uid, String money, String data, BaseModel.Callback<String> callback) {
        // All four values travel as strings in one map; the order in which they are put has no
        // effect on a HashMap.
        Map<String, String> map = new HashMap<>();
        map.put("cash", cash);
        map.put("data", data);
        map.put("uid", uid);
        map.put("money", money);
        // The type argument is used as the request path, so sendUserInfo("x", ...) sends to "x".
        SendToContentServer.sendData(type, map, new NetCallback<ResponseProtocol<Object>>() {
            @Override
            public void onResult(ResponseProtocol<Object> response) {
                if (response.code == 1) {
                    // The response body is typed Object and ignored; success reports the type back
                    // so the caller knows which request finished.
                    callback.onSuccess(type);
                } else {
                    callback.onError("交接班异常");
                }
            }

            @Override
            public void onFail(Throwable cause) {
                callback.onError(cause.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
