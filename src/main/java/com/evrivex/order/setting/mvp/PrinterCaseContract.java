/*
 * Declares the three layers of the printer-template screen. The view receives the full template
 * list or an error text, and the model makes the server calls and reports back through
 * BaseModel.Callback. The presenter's modify call also takes the device number, which its
 * implementation uses to reload the list.
 */
package com.evrivex.order.setting.mvp;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.PrintInfoBean;
import com.evrivex.order.base.BaseModel;

public interface PrinterCaseContract {
    interface PrinterCaseView{
        void showAllCases(PrintInfoBean printInfo);
        void fail(String msg);
    }

    interface PrinterCasePresenter{
        /**
         * 查询所有打印模板
         */
        void queryAllCases(String deviceNo);

        /**
         * 修改打印模板
         * @param deviceNo 设备号
         * @param printCaseEntity 打印模板
         */
        void modifyCaseEntity(String deviceNo,PrintCaseEntity printCaseEntity);
    }

    interface PrinterCaseModel{
        /**
         * 查询所有打印模板
         */
        void queryAllCases(String deviceNo, BaseModel.Callback<PrintInfoBean> callback);

        /**
         * 修改打印模板
         * @param printCaseEntity 打印模板
         */
        void modifyCaseEntity(PrintCaseEntity printCaseEntity, BaseModel.Callback<ResponseProtocol> callback);
    }
}
