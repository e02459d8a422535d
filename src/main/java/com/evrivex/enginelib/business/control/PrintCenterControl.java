/*
 * Handles print-center labels by reading and writing state through static PrintCenterRepository
 * methods, so every instance sees the same state. An apply stamps the request with the current
 * time, queues it as pending and broadcasts a refresh through DataMapper. A confirm either checks
 * that the pending request exists and has not timed out or, when forced, skips those checks. It
 * then stores the info as the current print center and clears the pending requests. IP reports
 * update the stored address and broadcast only when it changed. The other labels read or clear the
 * stored state, and an unknown label returns null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.common.model.PrintCenterInfo;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.printcenter.db.PrintCenterRepository;
import com.evrivex.loglib.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintCenterControl implements IControl {


    /**
     * Log tag used by every Log.i call in this class.
     */
    String TAG = "PrintCenterControl";
    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> data) {
        LogUtils.log("generateResponse:" + label);
        switch (label) {
            case "printcenter/apply":
                return handlerLABEL_PRINT_CENTER_APPLY(GsonUtil.fromJson(data.get("data"), PrintCenterInfo.class));

            case "printcenter/confirm": {
                PrintCenterInfo info = GsonUtil.fromJson(data.get("data"), PrintCenterInfo.class);
                // The force flag travels in the id key. Boolean.parseBoolean is true only for
                // "true", ignoring case, so a missing key means not forced.
                boolean isForce = Boolean.parseBoolean(data.get("id"));

                if (!isForce) {
                    // The pending request is looked up by the msn inside the payload, not by the
                    // msn argument.
                    PrintCenterInfo request = PrintCenterRepository.getPrintCenterRequestInfosRequest(info.getMsn());
                    if(request == null){
                        Log.i(TAG, "打印中心设置失败， 设备请求未找到:" + info.getMsn());
                        ResponseProtocol failResponse = getCommonResponseProtocol();
                        failResponse.code = 0;
                        return failResponse;
                    }

                    // Copies the time the apply was received onto the payload, so isTimeout
                    // measures from the apply and not from anything the confirm sent.
                    info.setAddTime(request.getAddTime());

                    if (PrintCenterRepository.isTimeout(info)) {
                        Log.i(TAG, "打印中心设置失败， 请求时间已超时:" + info.getAddTime());
                        ResponseProtocol failResponse = getCommonResponseProtocol();
                        failResponse.code = 0;
                        return failResponse;
                    }
                }

                // Stores the info first and then clears all pending requests; this also happens on
                // a forced confirm.
                PrintCenterRepository.setPrintCenterInfo(info);
                PrintCenterRepository.clearPrintCenterInfoRequest();

                ResponseProtocol confirmResponse = getCommonResponseProtocol();
                confirmResponse.data = info;
                logResponseProtocol(label, confirmResponse);
                Log.i(TAG, "打印中心设置为" + data.get("data"));
                return confirmResponse;
            }

            case "printcenter/ipreport":
                LogUtils.log2("收到打印中心上报ip:"+data.get("data"));
                return handlerLABEL_PRINT_CENTER_IP_REPORT(GsonUtil.fromJson(data.get("data"), PrintCenterInfo.class));

            case "printcenter/getdeviceinfos":
                ResponseProtocol response = new ResponseProtocol();
                // The id key holds the current print center as JSON and the data key holds the
                // pending request list as JSON. Each key is left out when its value is absent, so
                // an empty map with code 1 is possible.
                Map<String, String> infos = new HashMap<>();
                PrintCenterInfo id = PrintCenterRepository.getPrintCenterInfo();
                if (id != null) {
                    infos.put("id", GsonUtil.jsonToString(id));
                }
                List<PrintCenterInfo> data2 = PrintCenterRepository.getPrintCenterRequestInfos();
                if (data2 != null && !data2.isEmpty()) {
                    infos.put("data", GsonUtil.jsonToString(data2));
                }
                response.code = 1;
                response.data = infos;
                response.msg = "success";
                logResponseProtocol(label, response);
                return response;

            case "printcenter/getinfo":
                response = getCommonResponseProtocol();
                response.data = PrintCenterRepository.getPrintCenterInfo();
                logResponseProtocol(label, response);
                return response;

            case "printcenter/clear":
                // Clears only the current print center; pending requests are left in place.
                PrintCenterRepository.setPrintCenterInfo(null);
                Log.i(TAG, "打印中心设置为空");
                return getCommonResponseProtocol();

        }
        return null;

    }

    void logResponseProtocol(String label, ResponseProtocol responseProtocol){
        Log.i(TAG, label + ": " + GsonUtil.jsonToString(responseProtocol));
    }

    /**
     * Baseline code 1 response with msg "success". Failure paths only set code to 0, so their msg
     * still reads "success".
     */
    ResponseProtocol getCommonResponseProtocol(){
        ResponseProtocol response = new ResponseProtocol();
        response.code = 1;
        response.msg = "success";
        return response;
    }

    ResponseProtocol handlerLABEL_PRINT_CENTER_APPLY(PrintCenterInfo info) {
        // Overwrites any time in the payload; this stamp is what a later confirm tests for
        // timeout.
        info.setAddTime(System.currentTimeMillis());
        PrintCenterRepository.addPrintCenterInfoRequest(info);
        ResponseProtocol response = getCommonResponseProtocol();
        logResponseProtocol("LABEL_PRINT_CENTER_APPLY", response);
        DataMapper.getInstance().changeAll(Constant.INT_PRINT_CENTER_RFFRESH, 0);
        return response;
    }

    ResponseProtocol handlerLABEL_PRINT_CENTER_IP_REPORT(PrintCenterInfo info) {
        ResponseProtocol response = getCommonResponseProtocol();
        // Both msn and ip are required; if either is empty the response has code 0 and nothing is
        // stored.
        if(TextUtils.isEmpty(info.getMsn())||TextUtils.isEmpty(info.getIp())){
            response.code = 0;
            return response;
        }

        response.code = 1;
        // Broadcasts only when the repository reports a change. The broadcast carries the stored
        // current info, re-read after the update.
        boolean ipChanged = PrintCenterRepository.setPrintCenterInfoIp(info.getMsn(), info.getIp());
        if(ipChanged){
            DataMapper.getInstance().changeAll(Constant.INT_PRINT_CENTER_IPCHANGED, PrintCenterRepository.getPrintCenterInfo());
        }

        return response;
    }
}
