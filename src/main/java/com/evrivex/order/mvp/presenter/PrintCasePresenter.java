/*
 * Refreshes cached back-printer ticket templates when a push with code 1001 or 1009 arrives. The
 * callback calls getMsgFromServer, which asks PrinterCaseModelImpl for all print cases. On
 * success, saveDeviceMap swaps each cached BACK task's entity for the matching case and writes the
 * map back to CacheModel. Errors and failures leave the cache unchanged.
 */
package com.evrivex.order.mvp.presenter;

import android.util.Log;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.PrintInfoBean;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.bean.printer.TicketTask;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.setting.mvp.PrinterCaseModelImpl;
import com.sunmi.devicemanager.device.Device;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PrintCasePresenter {

    private static class SingletonHolder {
        private static final PrintCasePresenter INSTANCE = new PrintCasePresenter();
    }

    private PrintCasePresenter() {
    }

    public static PrintCasePresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The same instance is used to register and to deregister.
     */
    private final LongNetManager.CallBack<ResponseProtocol> longConnect = new LongNetManager.CallBack<ResponseProtocol>() {
        @Override
        public void onResult(ResponseProtocol data) {
            getMsgFromServer(data);
        }

        @Override
        public void onDisconnect() {

        }
    };

    private void getMsgFromServer(ResponseProtocol data) {
        Log.i("bps", "getMsgFromServer: ");
        //更新小票
        if (data.code == 1009 || data.code == 1001) {
            new PrinterCaseModelImpl().queryAllCases("", new BaseModel.Callback<PrintInfoBean>() {
                @Override
                public void onSuccess(PrintInfoBean data) {
                    saveDeviceMap(data);
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void saveDeviceMap(PrintInfoBean data) {
        // Reads the cached printer map. An empty map returns early and is not saved again.
        Map<Device, List<TicketTask>> mDeviceList = CacheModel.getPrinterDeviceList();
        if (mDeviceList.isEmpty()) return;
        for (Map.Entry<Device, List<TicketTask>> entry : mDeviceList.entrySet()) {
            for (TicketTask ticketTask : entry.getValue()) {

                // Only BACK tasks that already hold an entity are changed; other task types keep
                // their templates.
                if (ticketTask.mType == PrinterType.BACK) {
                    if (ticketTask.mEntity != null) {
                        // The lookup uses the old entity's printCaseId. If the id is missing from
                        // the fresh list, the task gets a blank PrintCaseEntity. Example: cached
                        // id X not in the list leaves the task with an empty entity.
                        ticketTask.mEntity = getPrintCaseById(ticketTask.mEntity.printCaseId, data.list);
                    }
                }
            }
        }
        // The map whose tasks were changed is saved back to CacheModel.
        CacheModel.savePrinterDeviceList(mDeviceList);
    }

    /**
     * Linear scan where the first matching id wins. It never returns null; a miss yields a new
     * empty entity.
     */
    private PrintCaseEntity getPrintCaseById(String printCaseId, List<PrintCaseEntity> list) {
        for (PrintCaseEntity e : list) {
            if (e.printCaseId.equals(printCaseId)) {
                return e;
            }
        }
        return new PrintCaseEntity();
    }

    public void execute() {
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, Arrays.asList(1001, 1009));
    }

    public void close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect);
    }
}
