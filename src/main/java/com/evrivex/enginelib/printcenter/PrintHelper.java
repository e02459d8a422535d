/*
 * Keeps one process-wide callback that receives print jobs; setPrintTaskCallback replaces it, and
 * addPrintTask forwards jobs to whichever callback is set at that moment.
 */
package com.evrivex.enginelib.printcenter;

import android.text.TextUtils;

import com.evrivex.loglib.util.LogUtils;

public class PrintHelper {

    private static IPrintTaskCallback sPrintTaskCallback;

    public interface IPrintTaskCallback {
        /**
         * 添加打印任务
         * @param printTaskJsonString 打印任务的json字符串
         * @return 是否添加成功
         * */
        boolean addPrintTask(String msn, String ipAddress, int port, String printTaskJsonString);
    }

    public static void setPrintTaskCallback(IPrintTaskCallback callback) {
        sPrintTaskCallback = callback;
        LogUtils.log("setPrintTaskCallback " + (sPrintTaskCallback != null));
    }

    /**
     * The job is dropped without notice when no callback is set, the address is empty, the port is
     * 0 or the JSON is empty. The msn may be null or empty, and the callback's boolean result is
     * ignored.
     */
    public static void addPrintTask(String msn, String ipAddress, int port, String printTaskJsonString) {
        if (sPrintTaskCallback != null &&
                !TextUtils.isEmpty(ipAddress) &&
                port != 0 &&
                !TextUtils.isEmpty(printTaskJsonString)) {
            sPrintTaskCallback.addPrintTask(msn, ipAddress, port, printTaskJsonString);
        }
        LogUtils.log("PrintHelper ipAddress=" + ipAddress);
    }

}
