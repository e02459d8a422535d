/*
 * Caches, in static state, the current print center and a list of requested print center entries
 * keyed by serial number. Callers replace, clear or append to the list, and the no-argument checks
 * test this device's own serial against the list or against the current print center.
 */
package com.evrivex.order.printer;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.common.model.PrintCenterInfo;
import com.evrivex.loglib.util.DeviceUtils;
import com.evrivex.loglib.util.LogUtils;
import com.evrivex.order.app.AppManager;

import java.util.ArrayList;
import java.util.List;

public class PrintCenterCache {
    static String TAG = "PrintCenterCache";
    //当前打印中心
    static PrintCenterInfo mPrintCenterInfo;

    //请求打印中心的model
    static List<PrintCenterInfo> mListPrintCenterInfoRequest = new ArrayList<PrintCenterInfo>();

    /**
     * Copies the given entries into the existing list rather than keeping the caller's list, so a
     * null argument leaves the list empty.
     */
    public static void setListPrintCenterInfoRequest(List<PrintCenterInfo> list){
        mListPrintCenterInfoRequest.clear();
        if(list!=null){
            mListPrintCenterInfoRequest.addAll(list);
        }

        LogUtils.log("setListPrintCenterInfoRequest"+mListPrintCenterInfoRequest.size());

    }

    public static void clearListPrintCenterInfoRequest(){
        mListPrintCenterInfoRequest.clear();
        LogUtils.log("clearListPrintCenterInfoRequest=");
    }

    /**
     * Appends without checking for an entry with the same serial, so repeated calls create
     * duplicates that lookups never reach.
     */
    public static void addListPrintCenterInfoRequest(String sn,String ip){
        mListPrintCenterInfoRequest.add(new PrintCenterInfo(sn,ip, 9100L,0L));
        LogUtils.log("addListPrintCenterInfoRequest="+sn);
    }

    /**
     * sn must not be null because equals is called on it; with duplicate serials the first entry
     * added wins, and null means no match.
     */
    public static PrintCenterInfo getPrintCenterInfoRequest(String sn){
        for(PrintCenterInfo printCenterInfo:mListPrintCenterInfoRequest){
            if(sn.equals(printCenterInfo.getMsn())){
                return printCenterInfo;
            }
        }
        return null;
    }


    public static boolean isRequest(){
        return isRequest(DeviceUtils.getSN(AppManager.getAppContext()));
    }

    /**
     * An empty or null serial returns false here, before the lookup would call equals on it.
     */
    public static boolean isRequest(String sn){
        if(TextUtils.isEmpty(sn)){
            return false;
        }
        return getPrintCenterInfoRequest(sn)!=null;
    }

    public static void setPrintCenterInfo(PrintCenterInfo printCenterInfo) {
        PrintCenterCache.mPrintCenterInfo = printCenterInfo;

        if (mPrintCenterInfo == null) {
            LogUtils.log("打印中心设置为空");
        } else {
            LogUtils.log("打印中心：" + GsonUtil.jsonToString(mPrintCenterInfo));
        }
    }

    /**
     * True only when a print center is set and its serial equals the given non-empty serial.
     */
    public static boolean isPrintCenter(String sn) {
        return mPrintCenterInfo != null
                && !TextUtils.isEmpty(sn)
                && sn.equals(mPrintCenterInfo.getMsn());
    }

    public static boolean isPrintCenter() {
        Log.i(TAG,"isPrintCenter:"+DeviceUtils.getSN(AppManager.getAppContext()));

        return isPrintCenter(DeviceUtils.getSN(AppManager.getAppContext()));
    }

    public static PrintCenterInfo getPrintCenterInfo() {
        return mPrintCenterInfo;
    }
}
