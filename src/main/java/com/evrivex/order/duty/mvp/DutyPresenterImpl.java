/*
 * Presenter for the work-state screens, mediating between a DutyView and DutyModelImpl.
 * getCurrentData chains three requests: current work stats, then order stats and pay stats, each
 * covering the span from the shift's startWorkTime to the current time. Only after all three
 * succeed does it call showWorkState. The order and pay results are kept in public fields for the
 * view to read. getHistoryData and getItemData pass single model results straight to the view, and
 * every path reports errors through onFailed.
 */
package com.evrivex.order.duty.mvp;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.duty.DutyContract;
import com.evrivex.order.http.SendToContentServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 当班数据展示
 */
public class DutyPresenterImpl implements DutyContract.DutyPresenter {

    private final static String TAG = "DutyPresenterImpl";
    /**
     * Both fields are assigned in getCurrentData before showWorkState runs, so a view reading them
     * inside showWorkState sees the values from the current request chain.
     */
    public OrderStatsBean orderStatsBean;
    public PayStatsBean payStatsBean;
    private DutyContract.DutyView mView;
    /**
     * Created in the constructor and held as the concrete class, so each presenter gets its own
     * model instance.
     */
    private DutyModelImpl mModel;


    public DutyPresenterImpl(DutyContract.DutyView dutyView) {
        mView = dutyView;
        mModel = new DutyModelImpl();
    }

    /**
     * Times are sent as decimal strings; for example, startTime 1700 becomes "1700". The callers
     * pass System.currentTimeMillis values, so these are millisecond timestamps.
     */
    public void getOrderStats(long startTime, long endTime, final BaseModel.Callback<OrderStatsBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("start_time", startTime + "");
        params.put("end_time", endTime + "");
        SendToContentServer.sendData("order/statistics/all", params,
                new NetCallback<ResponseProtocol<OrderStatsBean>>() {
                    @Override
                    public void onResult(ResponseProtocol<OrderStatsBean> bean) {
                        callback.onSuccess(bean.data);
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

    /**
     * Same request shape as getOrderStats, but it targets the pay statistics endpoint.
     */
    public void getPayStats(long startTime, long endTime, final BaseModel.Callback<PayStatsBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("start_time", startTime + "");
        params.put("end_time", endTime + "");
        SendToContentServer.sendData("order/statistics/pay", params,
                new NetCallback<ResponseProtocol<PayStatsBean>>() {
                    @Override
                    public void onResult(ResponseProtocol<PayStatsBean> bean) {
                        callback.onSuccess(bean.data);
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
    public void getCurrentData() {
        mModel.onDutyCurrentData(new BaseModel.Callback<WorkStateStatsBean>() {
            @Override
            public void onSuccess(final WorkStateStatsBean data) {
                // A null stats result ends the chain here: loading is hidden, and no order or pay
                // request is sent.
                if (data == null) {
                    mView.hideLoading();
                    return;
                }
                LogUtil.d(TAG, "DutyCurrentData success: " + GsonUtil.jsonToString(data));
                // The end time is read now, and the pay request reads the clock again later, so
                // the two windows can end at slightly different instants.
                getOrderStats(data.startWorkTime, System.currentTimeMillis(), new BaseModel.Callback<OrderStatsBean>() {
                    @Override
                    public void onSuccess(OrderStatsBean bean) {
                        orderStatsBean = bean;
                        // Pay stats are requested only after order stats succeed, so payStatsBean
                        // is never set without orderStatsBean having been set first in the same
                        // run.
                        getPayStats(data.startWorkTime, System.currentTimeMillis(), new BaseModel.Callback<PayStatsBean>() {
                            @Override
                            public void onSuccess(PayStatsBean bean) {
                                payStatsBean = bean;
                                // The results are stored even when the view is inactive; only the
                                // display call is skipped.
                                if (mView.isActive()) {
                                    mView.showWorkState(data);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (mView.isActive()) {
                                    mView.onFailed(msg);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }

                            // This hides the loading state once the pay step completes. If an
                            // earlier step fails, loading is never hidden here.
                            @Override
                            public void onComplete() {
                                mView.hideLoading();
                            }
                        });
                    }

                    // A failed order request reports the error and stops the chain without
                    // requesting pay stats.
                    @Override
                    public void onError(String msg) {
                        if (mView.isActive()) {
                            mView.onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            // Loading is hidden whether or not the view is active, whereas the failure message is
            // shown only to an active view.
            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "DutyCurrentData error: " + msg);
                if (mView.isActive()) {
                    mView.onFailed(msg);
                }
                mView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure codes are only logged; the view is not told, and loading is not hidden
                // here.
                LogUtil.d(TAG, "DutyCurrentData fail: " + code + "; msg: " + msg);
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "DutyCurrentData oncomplete: ");
            }
        });
    }

    @Override
    public void getHistoryData(String time) {
        mModel.onDutyHistoryData(time, new BaseModel.Callback<List<WorkStateHistoryBean>>() {
            @Override
            public void onSuccess(List<WorkStateHistoryBean> data) {
                // This path checks for a null view instead of isActive, so an inactive but
                // non-null view still receives the history list.
                if (mView != null) {
                    mView.showHistoryState(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailed(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onComplete() {
                // hideLoading runs after success or error alike, with no null or activity check.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getItemData(WorkStateHistoryBean bean) {
        // Fetches statistics for one history entry and shows them through showItemState, not
        // showWorkState, so the current-shift display is left unchanged.
        mModel.onDutyItemData(bean, new BaseModel.Callback<WorkStateStatsBean>() {
            @Override
            public void onSuccess(WorkStateStatsBean data) {
                if (mView.isActive()) {
                    mView.showItemState(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView.isActive()) {
                    mView.onFailed(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }

}
