/*
 * Sends printer-template requests to the content server and turns each reply into a
 * BaseModel.Callback call. Both requests wrap their payload in a map under the single key "data":
 * the device number for a query, and the template serialised as JSON for a change. A reply code of
 * 1 means success. Any other code reports the server's msg through onError, and a transport
 * failure reports the exception message the same way, so onFailure and onComplete are never called
 * here.
 */
package com.evrivex.order.setting.mvp;

import android.util.Log;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.PrintInfoBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.http.SendToContentServer;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PrinterCaseModelImpl implements PrinterCaseContract.PrinterCaseModel {

    @Override
    public void queryAllCases(String deviceNo, BaseModel.Callback<PrintInfoBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", deviceNo);
        SendToContentServer.sendData("print/case/query", map, new NetCallback<ResponseProtocol<PrintInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<PrintInfoBean> data) {
                Log.i("bps", "query printer case: " + new Gson().toJson(data));
                if (data.code == 1) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void modifyCaseEntity(PrintCaseEntity printCaseEntity, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String, String> map = new HashMap<>();
        // The change is posted to the create endpoint with the whole entity as JSON, so the server
        // receives every field, not only the edited ones.
        map.put("data", new Gson().toJson(printCaseEntity));
        SendToContentServer.sendData("print/case/create", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                Log.i("bps", "create the print case" + new Gson().toJson(data));
                if (data.code == 1) {
                    // Unlike the query, success hands over the whole response rather than its data
                    // field.
                    callback.onSuccess(data);
                } else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
