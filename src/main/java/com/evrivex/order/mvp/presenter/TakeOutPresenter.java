/*
 * Prints raw data from pushes with code 1008. The payload string is parsed into a TakeOutBean. The
 * entries of its elemOrder list are joined into one hex string: field c is uppercased, and field d
 * is uppercased and converted by UtfHexToGBKHex. StringUtils turns that hex string into bytes, and
 * PrintManager sends them to the printer.
 */
package com.evrivex.order.mvp.presenter;

import android.text.TextUtils;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.TakeOutBean;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.common.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

public class TakeOutPresenter {
    private static final String TAG = "TakeOutPresenter";

    private static class SingletonHolder {
        private static final TakeOutPresenter INSTANCE = new TakeOutPresenter();
    }

    private TakeOutPresenter() {
    }

    public static TakeOutPresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The same instance is passed to add and remove in execute and close.
     */
    LongNetManager.CallBack<ResponseProtocol> longConnect = new LongNetManager.CallBack<ResponseProtocol>() {
        @Override
        public void onResult(ResponseProtocol data) {
            getMsgFromServer(data);
        }

        @Override
        public void onDisconnect() {

        }
    };

    private void getMsgFromServer(ResponseProtocol data) {
        Logger.d(TAG + "==getMsgFromServer: " + data.data);
        // A null payload is skipped; otherwise the payload must be a JSON string, because it is
        // cast to String.
        if (data.data == null) {
            return;
        }
        TakeOutBean takeOutBean = AppManager.getGson().fromJson((String) data.data, TakeOutBean.class);
        StringBuffer sb = new StringBuffer();
        List<TakeOutBean.DataBean.ElemOrderBean> elemOrderBeans = takeOutBean.getData().elemOrder;
        // Entries are appended in list order, and an empty or null c or d is skipped. Example: c
        // "ab" with an empty d adds "AB" and nothing else.
        for (TakeOutBean.DataBean.ElemOrderBean order : elemOrderBeans) {
            if (!TextUtils.isEmpty(order.c)) {
                sb.append(order.c.toUpperCase());
            }
            if (!TextUtils.isEmpty(order.d)) {
                sb.append(StringUtils.UtfHexToGBKHex((order.d.toUpperCase())));
            }
        }
        Logger.d(TAG + "getMsgFromServer: " + sb);
        // The whole ticket is sent in one printData call after every entry has been appended.
        byte[] data1 = StringUtils.hexToByte(sb.toString());
        PrintManager.Companion.getInstance().printData(data1);
    }


    public void execute() {
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, Collections.singletonList(1008));
    }

    public void close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect);
    }
}
