/*
 * Connects the printer-template view to its model, which it creates itself. A query result goes
 * straight to showAllCases. A successful change triggers a fresh query for the same device, so the
 * view shows the server's list rather than the local edit. Errors from either call reach the
 * view's fail method.
 */
package com.evrivex.order.setting.mvp;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.PrintInfoBean;
import com.evrivex.order.base.BaseModel;

public class PrinterCasePresenterImpl implements PrinterCaseContract.PrinterCasePresenter {
    private final PrinterCaseContract.PrinterCaseModel mModel;
    private final PrinterCaseContract.PrinterCaseView mView;

    public PrinterCasePresenterImpl(PrinterCaseContract.PrinterCaseView view) {
        this.mView = view;
        mModel=new  PrinterCaseModelImpl();
    }

    @Override
    public void queryAllCases(String deviceNo) {
        mModel.queryAllCases(deviceNo,new BaseModel.Callback<PrintInfoBean>() {
            @Override
            public void onSuccess(PrintInfoBean data) {
                if(mView!=null){
                    mView.showAllCases(data);
                }
            }

            // The model reports problems only through onError, so this and onComplete stay empty.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(String msg) {
                if(mView!=null){
                    mView.fail(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void modifyCaseEntity(String deviceNo, PrintCaseEntity printCaseEntity) {
        mModel.modifyCaseEntity(printCaseEntity, new BaseModel.Callback<ResponseProtocol>() {
            @Override
            public void onSuccess(ResponseProtocol data) {
                // Reloads instead of showing the response, so one successful edit costs two
                // requests and ends in showAllCases.
                queryAllCases(deviceNo);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(String msg) {
                if(mView!=null){
                    mView.fail(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
