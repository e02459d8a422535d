/*
 * Wraps three content-server requests for work-state data: current statistics, history entries,
 * and statistics for one history entry. Each method builds a string parameter map that always
 * includes the cached account's userId as "uid", so an account must be cached before any call.
 * Each NetCallback is adapted to the caller's BaseModel.Callback in the same way: onResult passes
 * on the response's data field, onFail passes on only the throwable's message, and onComplete is
 * forwarded. This class never calls onFailure.
 */
package com.evrivex.order.duty.mvp;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.duty.DutyContract;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.mvp.model.CacheModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyModelImpl implements DutyContract.DutyModel {
    @Override
    public void onDutyCurrentData(final BaseModel.Callback<WorkStateStatsBean> callback) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the numeric userId into the string form the map requires.
        params.put("uid", "" + CacheModel.getAccountInfo().userId);
        SendToContentServer.sendData("job/statistics", params,
                new NetCallback<ResponseProtocol<WorkStateStatsBean>>() {
                    @Override
                    public void onResult(ResponseProtocol<WorkStateStatsBean> beanResponseProtocol) {
                        // data is passed on unchecked and may be null; the presenter handles a
                        // null result.
                        callback.onSuccess(beanResponseProtocol.data);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Only the message is passed on, so the exception type and stack are lost
                        // to the caller.
                        callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    @Override
    public void onDutyHistoryData(String time, final BaseModel.Callback<List<WorkStateHistoryBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // The status filter is fixed, so only the end_time cutoff varies from call to call.
        params.put("status", "2");
        params.put("uid", "" + CacheModel.getAccountInfo().userId);
        // The caller's time string is sent as given, with no parsing or formatting here.
        params.put("end_time", time);
        SendToContentServer.sendData("job/query/history", params,
                new NetCallback<ResponseProtocol<List<WorkStateHistoryBean>>>() {
                    @Override
                    public void onResult(ResponseProtocol<List<WorkStateHistoryBean>> beanResponseProtocol) {
                        callback.onSuccess(beanResponseProtocol.data);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    @Override
    public void onDutyItemData(WorkStateHistoryBean bean, final BaseModel.Callback<WorkStateStatsBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + CacheModel.getAccountInfo().userId);
        // hid is put into the map directly, so it is already a String; the start and end times are
        // converted by concatenation below.
        params.put("id", bean.hid);
        params.put("start_time", "" + bean.startTime);
        params.put("end_time", "" + bean.endTime);
        // Same endpoint as onDutyCurrentData, but this uses the sendData overload that also takes
        // the entry's msn and narrows the query to the entry's id and its start and end times.
        SendToContentServer.sendData("job/statistics", bean.msn, params,
                new NetCallback<ResponseProtocol<WorkStateStatsBean>>() {
                    @Override
                    public void onResult(ResponseProtocol<WorkStateStatsBean> beanResponseProtocol) {
                        callback.onSuccess(beanResponseProtocol.data);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }
}
