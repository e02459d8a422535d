/*
 * Keeps two records in preferences through SpUtil, each as a JSON string: the confirmed print
 * center under one key and a list of pending print center requests under another. A null or empty
 * value stands for "no data" in both. New requests replace any stored entry with the same msn and
 * are appended at the end. Reading the list drops entries whose addTime is 24 hours old or more
 * and writes the pruned list back. So every read of the list also changes what is stored.
 * isPrintCenter and setPrintCenterInfoIp both work against the confirmed record returned by
 * getPrintCenterInfo.
 */
package com.evrivex.enginelib.printcenter.db;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.common.model.PrintCenterInfo;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.SpUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrintCenterRepository {
    static String TAG = "PrintCenterRepository";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which still fits in int arithmetic before it is widened
     * to long.
     */
    static final long TWENTY_FOUR_HOURS_MS = 24 * 60 * 60 * 1000; // 24小时毫秒数

    private static final String LABEL_PRINT_CENTER = "label_print_center";
    private static final String LABEL_PRINT_CENTER_REQUEST_LIST = "label_print_center_request_list";

    /**
     * A null argument stores the empty string, which getPrintCenterInfo reads back as null, so
     * passing null clears the confirmed record.
     */
    public static void setPrintCenterInfo(PrintCenterInfo printCenterInfo) {
        String str = "";
        if (printCenterInfo != null) {
            str = GsonUtil.jsonToString(printCenterInfo);
        }
        SpUtil.putString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER, str);
        Log.i(TAG, "setPrintCenterInfo=" + str);
    }

    /**
     * 修改当前副屏IP记录
     */
    public static boolean setPrintCenterInfoIp(String msn, String ip) {
        // Only the confirmed print center can have its IP changed; any other msn returns false and
        // stores nothing.
        if (!isPrintCenter(msn)) return false;
        PrintCenterInfo printCenterInfo = getPrintCenterInfo();
        // Saves and reports only when the IP really differs, so the method returns true only when
        // a change was written and logged.
        if (printCenterInfo != null && !printCenterInfo.getIp().equals(ip)) {
            printCenterInfo.setIp(ip);
            setPrintCenterInfo(printCenterInfo);
            Map<String, String> map = new HashMap<>();
            map.put("ip变动", "打印中心");
            map.put("new ip", ip);
            LogReport.i(LogModuleEnum.PRINT.getDescriptionZh(), LogModuleEnum.PRINT.getDescriptionEn(),
                    GsonUtil.jsonToString(map), LogModuleEnum.PRINT);
            Log.i(TAG, "修改打印中心ip=" + ip);
            return true;
        }
        return false;
    }

    /**
     * 清空打印中心
     */
    public static void clearPrintCenterInfoRequest() {
        // Both readers treat the empty string as no data: addPrintCenterInfoRequest starts a new
        // list and getPrintCenterRequestInfos returns null.
        SpUtil.putString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER_REQUEST_LIST, "");
        Log.i(TAG, "clearPrintCenterInfoRequest");
    }

    /**
     * 记录副屏历史请求列表
     */
    public static void addPrintCenterInfoRequest(PrintCenterInfo request) {
        if (request == null) return;
        String str = SpUtil.getString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER_REQUEST_LIST, "");
        List<PrintCenterInfo> printCenterInfos;
        if (str.isEmpty()) {
            printCenterInfos = new ArrayList<>();
        } else {
            printCenterInfos = GsonUtil.fromJson(str, new TypeToken<List<PrintCenterInfo>>() {
            }.getType());
        }
        //移除原有重复记录
        Iterator<PrintCenterInfo> iterator = printCenterInfos.iterator();
        while (iterator.hasNext()) {
            PrintCenterInfo item = iterator.next();
            // Matching is by msn alone, so after the add this msn has a single entry: the new
            // request, at the end of the list.
            if (item.getMsn().equals(request.getMsn())) {
                iterator.remove();
                Log.i(TAG, "删除历史请求：" + GsonUtil.jsonToString(item));
            }
        }
        printCenterInfos.add(request);
        String requestListJson = GsonUtil.jsonToString(printCenterInfos);
        SpUtil.putString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER_REQUEST_LIST, requestListJson);
        Log.i(TAG, "addPrintCenterInfoRequest=" + GsonUtil.jsonToString(request) + ", size= " + printCenterInfos.size());
    }

    /**
     * 获取副屏请求列表
     */
    public static List<PrintCenterInfo> getPrintCenterRequestInfos() {
        String infos = SpUtil.getString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER_REQUEST_LIST, "");
        // Returns null rather than an empty list when nothing is stored, so callers must check for
        // null.
        if (infos.isEmpty()) return null;
        List<PrintCenterInfo> printCenterInfos = GsonUtil.fromJson(infos, new TypeToken<List<PrintCenterInfo>>() {
        }.getType());
        Log.i(TAG, "getPrintCenterInfos=" + infos);
        // The pruned list is saved back before it is returned, so expired entries disappear from
        // storage on any read.
        return removeTimeoutPrintCenterInfo(printCenterInfos);
    }

    /**
     * 移除失效数据,并保存
     */
    static List<PrintCenterInfo> removeTimeoutPrintCenterInfo(List<PrintCenterInfo> infos) {
        long currentTimeMillis = System.currentTimeMillis();
        //移除失效的副屏数据
        Iterator<PrintCenterInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            PrintCenterInfo item = iterator.next();
            // The check is inclusive. With addTime 1,000 and now 86,401,000, the difference is
            // exactly 86,400,000, so the entry is removed.
            if (currentTimeMillis - item.getAddTime() >= TWENTY_FOUR_HOURS_MS) {
                iterator.remove();
                Log.i(TAG, "删除过期的请求：" + GsonUtil.jsonToString(item));
            }
        }
        // Saves even when nothing was removed, and an empty list is stored as its JSON form rather
        // than as the empty string.
        SpUtil.putString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER_REQUEST_LIST,
                GsonUtil.jsonToString(infos));
        Log.i(TAG, "savePrintCenterInfoRequestList" + " size= " + infos.size());
        return infos;
    }

    /**
     * 请求数据是否过期
     */
    public static boolean isTimeout(PrintCenterInfo item) {
        // Uses the same inclusive 24-hour rule as removeTimeoutPrintCenterInfo but leaves storage
        // untouched.
        return System.currentTimeMillis() - item.getAddTime() >= TWENTY_FOUR_HOURS_MS;
    }

    /**
     * 获取当前已确认的打印中心(当前副屏记录)
     */
    public static PrintCenterInfo getPrintCenterInfo() {
        String str = SpUtil.getString(EngineHelper.getInstance().getContext(), LABEL_PRINT_CENTER, "");
        if (str.isEmpty()) return null;
        PrintCenterInfo printCenterInfo = GsonUtil.fromJson(str, PrintCenterInfo.class);
        return printCenterInfo;
    }

    public static boolean isPrintCenter(String msn) {
        PrintCenterInfo printCenterInfo = getPrintCenterInfo();
        // An empty or null msn never matches, even if the stored record has an empty msn.
        return printCenterInfo != null && !TextUtils.isEmpty(msn)
                && msn.equals(printCenterInfo.getMsn());
    }

    /**
     * Returns the first stored request with this msn that has not expired. Because the lookup goes
     * through getPrintCenterRequestInfos, it also prunes and re-saves the list.
     */
    public static PrintCenterInfo getPrintCenterRequestInfosRequest(String msn) {
        if (TextUtils.isEmpty(msn)) return null;
        List<PrintCenterInfo> infos = getPrintCenterRequestInfos();
        if (infos != null) {
            for (PrintCenterInfo item : infos) {
                if (msn.equals(item.getMsn())) {
                    return item;
                }
            }
        }
        return null;
    }
}
