/*
 * Fetches four kinds of statement statistics from the content server for a time range. Order, pay
 * and sales requests each build a string parameter map, send it to a fixed path through
 * SendToContentServer, and relay the network callback to the BaseModel callback: result data to
 * onSuccess, the failure message to onError, and completion to onComplete. Tip statistics use a
 * dedicated per-user request and wrap each TipHistoryVO in a TipStatementModel before reporting.
 * Failures are reported only through onError, never onFailure.
 */
package com.evrivex.order.statement.mvp;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.enginelib.business.bean.TipHistoryVO;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.statement.StatementContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class: StatementModeImpl
 */
public class StatementModeImpl implements StatementContract.StatementModel {

    @Override
    public void getOrderStats(long startTime, long endTime, BaseModel.Callback<OrderStatsBean> callback) {
        // Both bounds are sent as the decimal text of the longs, for example 1700000000000 becomes
        // "1700000000000".
        Map<String, String> map = new HashMap<>();
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        SendToContentServer.sendData("order/statistics/all", map, new NetCallback<ResponseProtocol<OrderStatsBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderStatsBean> bean) {
                // Only the payload inside the response protocol reaches the caller.
                callback.onSuccess(bean.data);
            }

            @Override
            public void onFail(Throwable msg) {
                // Only the throwable's message text is passed on, not the throwable.
                callback.onError(msg.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void getPayStats(long startTime, long endTime, BaseModel.Callback<PayStatsBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        SendToContentServer.sendData("order/statistics/pay", map, new NetCallback<ResponseProtocol<PayStatsBean>>() {
            @Override
            public void onResult(ResponseProtocol<PayStatsBean> bean) {
                callback.onSuccess(bean.data);
            }

            @Override
            public void onFail(Throwable msg) {
                callback.onError(msg.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void getSalesStats(long startTime, long endTime, int sortType, BaseModel.Callback<List<SalesEntity>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        // The sort order travels under the key "type" as its decimal text.
        map.put("type", String.valueOf(sortType));
        SendToContentServer.sendData("goods/sale/statistics/time", map, new NetCallback<ResponseProtocol<List<SalesEntity>>>() {
            @Override
            public void onResult(ResponseProtocol<List<SalesEntity>> bean) {
                callback.onSuccess(bean.data);
            }

            @Override
            public void onFail(Throwable msg) {
                callback.onError(msg.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void getTipStats(long startTime, long endTime, List<String> userList, BaseModel.Callback<List<TipStatementModel>> callback) {
        // Users and bounds go straight to the dedicated request, with no parameter map.
        SendToContentServer.getTipListByUsersAndTime(userList, startTime, endTime, new NetCallback<ResponseProtocol<List<TipHistoryVO>>>() {
            @Override
            public void onResult(ResponseProtocol<List<TipHistoryVO>> data) {
                // Each history entry becomes one TipStatementModel in the same order; an empty
                // response gives an empty list.
                List<TipStatementModel> list = new ArrayList<>();
                for (TipHistoryVO bean : data.data) {
                    list.add(new TipStatementModel(bean));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFail(Throwable msg) {
                callback.onError(msg.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
