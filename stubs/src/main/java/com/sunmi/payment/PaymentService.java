// Stand-in for Sunmi's PaymentService (vendor SDK, not served), which hands a JSON request to the
// Sunmi payment app and gets its answer back as the broadcast "sunmi.payment.action.result" (extra
// "response"). Here the request is answered in-process: a sale approves the amount asked and gets
// a reference; a refund (with oriOrderId) is approved against what that sale has left.
package com.sunmi.payment;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PaymentService {
    private static final PaymentService INSTANCE = new PaymentService();
    /** Amount (cents) each approved sale has left to refund, by order id. */
    private final Map<String, Long> refundable = new HashMap<>();
    private int nextReference = 1;

    public static PaymentService getInstance() {
        return INSTANCE;
    }

    public void callPayment(String json) {
        JSONObject response = new JSONObject();
        try {
            JSONObject request = new JSONObject(json);
            long amount = request.optLong("amount", 0);
            String orderId = request.optString("orderId", "");
            String original = request.optString("oriOrderId", "");
            String code;
            String msg;
            synchronized (this) {
                Long left = original.isEmpty() ? null : refundable.get(original);
                if (amount <= 0) {
                    code = "E01";
                    msg = "invalid amount";
                } else if (!original.isEmpty() && (left == null || amount > left)) {
                    code = "E02";
                    msg = left == null ? "original order not found" : "refund exceeds the original payment";
                } else {
                    code = "T00";
                    msg = "success";
                    if (left != null) refundable.put(original, left - amount);
                    else refundable.put(orderId, amount);
                    response.put("referenceNum", String.format("%012d", nextReference++));
                }
            }
            response.put("resultCode", code);
            response.put("resultMsg", msg);
            response.put("transType", request.optString("transType", ""));
            response.put("amount", amount);
            response.put("orderId", orderId);
            response.put("businessId", request.optString("businessId", ""));
        } catch (JSONException e) {
            try {
                response.put("resultCode", "E00");
                response.put("resultMsg", "unreadable request: " + e.getMessage());
            } catch (JSONException ignored) {
            }
        }
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            app.sendBroadcast(new Intent("sunmi.payment.action.result").putExtra("response", response.toString()));
        }
    }
}
