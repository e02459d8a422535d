/*
 * Routes print-case labels to one PrintModel created by the constructor. Every call first runs
 * model.init with the shop and device ids, before the label is matched, so even an unknown label
 * re-initializes the model. Create parses and validates a print case before passing it on. Query
 * forwards a status string. Unknown labels return null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.model.PrintModel;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import java.util.Map;

public class PrintControl implements IControl {
    private PrintModel model;

    public PrintControl() {
        this.model = new PrintModel();
    }

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> data) {
        // Runs before the switch, so the model is set up for this shop and device before either
        // case uses it.
        this.model.init(shopId, msn);
        String param;
        ResponseProtocol response;
        switch (label) {
            case "print/case/create":
                param = data.get("data");
                if (!TextUtils.isEmpty(param)) {
                    // A null parse result gets the same error as empty data.
                    PrintCaseEntity entity = GsonUtil.fromJson(param, PrintCaseEntity.class);
                    if (entity != null) {
                        response = model.createPrintCase(shopId, msn, entity);
                    } else {
                        response = new ResponseProtocol<>();
                        response.code = 0;
                        response.msg = "缺少参数或者参数为空";
                    }
                } else {
                    response = new ResponseProtocol<>();
                    response.code = 0;
                    response.msg = "缺少参数或者参数为空";
                }
                break;
            case "print/case/query":
                String status = data.get("data");
                // The status goes through without an emptiness check, so a missing key reaches the
                // model as null.
                response = model.queryPrintCase(shopId, status);
                break;
            default:
                response = null;
                break;
        }
        return response;
    }
}
