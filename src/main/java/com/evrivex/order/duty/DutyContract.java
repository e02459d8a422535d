/*
 * Declares the duty screen's three MVP roles. The presenter requests current work-state stats,
 * history for a time frame, or the stats of one history entry. The model returns each result
 * through a BaseModel.Callback. The view receives the stats, the history list, or a failure
 * message.
 */
package com.evrivex.order.duty;

import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.IBaseView;

import java.util.List;

public interface DutyContract {

    interface DutyPresenter {

        void getCurrentData();

        void getHistoryData(String timeFrame);

        void getItemData(WorkStateHistoryBean beanList);
    }

    interface DutyView extends IBaseView {

        void showWorkState(WorkStateStatsBean myWorkState);

        void showItemState(WorkStateStatsBean historyState);

        void showHistoryState(List<WorkStateHistoryBean> historyWorkStateList);

        void onFailed(String msg);
    }

    interface DutyModel {

        void onDutyCurrentData(BaseModel.Callback<WorkStateStatsBean> callback);

        void onDutyHistoryData(String timeFrame, BaseModel.Callback<List<WorkStateHistoryBean>> callback);

        void onDutyItemData(WorkStateHistoryBean beanList, BaseModel.Callback<WorkStateStatsBean> callback);
    }
}
