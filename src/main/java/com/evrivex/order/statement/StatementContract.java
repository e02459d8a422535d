package com.evrivex.order.statement;

import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.IBaseView;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.statement.mvp.TipStatementModel;

import java.util.List;

/**
 * Model methods return results through a callback. Presenter methods take the same arguments
 * without the callback, and the StatementView show methods receive the results.
 */
public interface StatementContract {
    interface StatementModel{
        /**
         * 获取综合统计数据
         * @param start 开始时间
         * @param end 结束时间
         * @param callback 结果回调
         */
        void getOrderStats(long start, long end, BaseModel.Callback<OrderStatsBean> callback);
        /**
         * 获取销售统计数据
         * @param start 开始时间
         * @param end 结束时间
         * @param callback 结果回调
         */
        void getSalesStats(long start, long end,int merchantScopeId, BaseModel.Callback<List<SalesEntity>> callback);
        /**
         * 获取支付统计数据
         * @param start 开始时间
         * @param end 结束时间
         * @param callback 结果回调
         */
        void getPayStats(long start, long end, BaseModel.Callback<PayStatsBean> callback);

        /**
         * 获取给单统计数据
         * @param start 开始时间
         * @param end 结束时间
         * @param users 筛选的员工
         * @param callback 结果回调
         */
        void getTipStats(long start, long end, List<String> users, BaseModel.Callback<List<TipStatementModel>> callback);
    }

    interface StatementPresenter{
        /**
         * 获取综合统计数据
         * @param start 开始时间
         * @param end 结束时间
         */
        void getOrderStats(long start, long end);
        /**
         * 获取销售统计数据
         * @param start 开始时间
         * @param end 结束时间
         */
        void getSalesStats(long start, long end,int merchantScopeId);
        /**
         * 获取支付统计数据
         * @param start 开始时间
         * @param end 结束时间
         */
        void getPayStats(long start, long end);

        /**
         * 获取给单统计数据
         * @param start 开始时间
         * @param end 结束时间
         * @param users 筛选的员工
         */
        void getTipStats(long start, long end, List<String> users);
    }


    /**
     * Each request has its own display method. showFailed receives the error message for any
     * failed request.
     */
    interface StatementView extends IBaseView {
        void showFailed(String msg);// 请求失败
        void showOrderStats(OrderStatsBean orderStatsBean);//综合统计
        void showSalesStats(List<SalesEntity> salesEntities);//销售统计
        void showPayStats(PayStatsBean payStatsBean);//支付统计
        void showTipStats(List<TipStatementModel> tipStatementModels);//小费统计
    }
}
