/*
 * Connects the statement view to StatementModeImpl: each public request forwards its arguments to
 * the model with a callback that touches the view only while mView.isActive() is true, so replies
 * that arrive after the view is inactive are dropped. Success goes to the matching show method,
 * errors to showFailed, and completion to hideLoading.
 */
package com.evrivex.order.statement.mvp;

import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.statement.StatementContract;

import java.util.List;

/**
 * @class: StatementPresenterImpl
 */
public class StatementPresenterImpl implements StatementContract.StatementPresenter {
    private final StatementContract.StatementView mView;
    private final StatementContract.StatementModel mModel;

    /**
     * The presenter always builds its own StatementModeImpl, so every request goes to the content
     * server.
     */
    public StatementPresenterImpl(StatementContract.StatementView view) {
        this.mView = view;
        this.mModel = new StatementModeImpl();
    }

    @Override
    public void getOrderStats(long startTime, long endTime) {
        mModel.getOrderStats(startTime, endTime, new BaseModel.Callback<OrderStatsBean>() {
            @Override
            public void onSuccess(OrderStatsBean data) {
                // The isActive check comes before every view call because the reply arrives
                // asynchronously.
                if (mView.isActive()) {
                    mView.showOrderStats(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView.isActive()) {
                    mView.showFailed(msg);
                }
            }

            // Left empty; StatementModeImpl reports failures through onError, so this is not
            // reached from it.
            @Override
            public void onFailure(int id, String msg) {
            }

            // Loading is hidden on completion, which the model forwards after success and after
            // failure alike.
            @Override
            public void onComplete() {
                if (mView.isActive()) {
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void getPayStats(long startTime, long endTime) {
        // Same flow as order stats, showing the payment breakdown on success.
        mModel.getPayStats(startTime, endTime, new BaseModel.Callback<PayStatsBean>() {
            @Override
            public void onSuccess(PayStatsBean data) {
                if (mView.isActive()) {
                    mView.showPayStats(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView.isActive()) {
                    mView.showFailed(msg);
                }
            }

            @Override
            public void onFailure(int id, String msg) {
            }

            @Override
            public void onComplete() {
                if (mView.isActive()) {
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void getSalesStats(long startTime, long endTime, int sortType) {
        // The sort type is passed through unchanged; the result list goes to showSalesStats.
        mModel.getSalesStats(startTime, endTime, sortType, new BaseModel.Callback<List<SalesEntity>>() {
            @Override
            public void onSuccess(List<SalesEntity> data) {
                if (mView.isActive()) {
                    mView.showSalesStats(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView.isActive()) {
                    mView.showFailed(msg);
                }
            }

            @Override
            public void onFailure(int id, String msg) {
            }

            @Override
            public void onComplete() {
                if (mView.isActive()) {
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void getTipStats(long startTime, long endTime, List<String> userList) {
        // The model has already converted the tip history into TipStatementModel items before
        // onSuccess runs.
        mModel.getTipStats(startTime, endTime, userList, new BaseModel.Callback<List<TipStatementModel>>() {
            @Override
            public void onSuccess(List<TipStatementModel> data) {
                if (mView.isActive()) {
                    mView.showTipStats(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView.isActive()) {
                    mView.showFailed(msg);
                }
            }

            @Override
            public void onFailure(int id, String msg) {
            }

            // As with the other requests, loading is hidden only while the view is still active.
            @Override
            public void onComplete() {
                if (mView.isActive()) {
                    mView.hideLoading();
                }
            }
        });
    }
}
