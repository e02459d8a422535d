/*
 * Collects request parameters in a key-sorted map and turns them into OkHttp request bodies. The
 * two-argument sign adds app id, device serial, a random nonce and a millisecond timestamp, hashes
 * the sorted pairs plus the secret with MD5, stores the hash under "sign" and sends the map
 * form-encoded. The no-argument sign and addUserParam add fields and send the map as JSON. All of
 * these write into one shared map, so fields added earlier stay in later bodies.
 */
package com.evrivex.order.http;

import android.text.TextUtils;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.MD5Utils;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReqBean {
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";
    private static final String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
    private static final String PARAMS_MSN = "msn";
    private static final String PARAMS_DIVIDER = "&";
    private static final String PARAMS_SIGN = "sign";
    private static final String PARAMS_TIMESTAMP = "timestamp";
    private static final String PARAMS_NONCE = "nonce";
    private static final String PARAMS_FORMAT = "%s=%s";
    /**
     * TreeMap orders keys by natural string order, so the signed string and the form body list
     * pairs in the same sorted order whatever order they were put in.
     */
    private final Map<String, Object> params = new TreeMap<>();

    public ReqBean() {
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Synchronized with the other methods that write to params.
     */
    public synchronized RequestBody sign(String appId, String appSecret) {
        params.put("appId", appId);
        params.put(PARAMS_MSN, DeviceUtils.getSN());
        params.put(PARAMS_NONCE, UUID.randomUUID().toString());
        params.put(PARAMS_TIMESTAMP, String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // Sign: MD5 over the sorted key=value pairs followed by the app key
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        StringBuffer sb = new StringBuffer();
        while (iterator != null && iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // Values go in raw here, not URL-encoded as in the body. A null value makes toString
            // throw.
            sb.append(String.format(PARAMS_FORMAT, entry.getKey(), TextUtils.isEmpty(entry.getValue().toString()) ? "" : entry.getValue()));
            sb.append(PARAMS_DIVIDER);
        }
        // Every pair ends with "&", so the secret follows as a final key pair; it is never put in
        // params and so is never sent.
        sb.append(String.format("key=%s", appSecret));

        String sign = MD5Utils.MD5(sb.toString());
        // The sign entry is added only after hashing, so it is not part of its own input, but it
        // does appear in the form body.
        params.put(PARAMS_SIGN, sign);
        return getRequestBody();
    }

    public synchronized RequestBody sign() {
        params.put("appId", ApiConstants.APP_ID);
        params.put(PARAMS_MSN, DeviceUtils.getSN());
        params.put(PARAMS_NONCE, UUID.randomUUID().toString());
        params.put(PARAMS_TIMESTAMP, String.valueOf(Calendar.getInstance().getTimeInMillis()));
        return toRequestBody();
    }

    public synchronized RequestBody addUserParam() {
        params.put("operatorId", CacheModel.getAccountInfo().userId);
        params.put("operatorName", CacheModel.getAccountInfo().username);
        // parseInt throws NumberFormatException if shopId is not numeric, and merchantId is then
        // sent as a JSON number.
        params.put("merchantId", Integer.parseInt(CacheModel.getAccountInfo().shopId));
        return toRequestBody();
    }

    public RequestBody toRequestBody() {

        // Gson writes the map as one JSON object with keys in sorted order.
        String jsonStr = new Gson().toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), jsonStr);

        LogUtil.i("http", "requestStr: " + jsonStr);
        return body;
    }

    public RequestBody toRequestBody(Object object) {

        String jsonStr = GsonUtil.jsonToString(object);
        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), jsonStr);

        return body;
    }

    private RequestBody getRequestBody() {

        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        StringBuffer sb = new StringBuffer();
        int count = params.size();
        int index = 0;
        while (iterator != null && iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            try {
                // Each value is URL-encoded as UTF-8, and an empty value gives "key=".
                sb.append(String.format(PARAMS_FORMAT, entry.getKey(), TextUtils.isEmpty(entry.getValue().toString()) ? "" : URLEncoder.encode(entry.getValue().toString(), "utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The divider goes only between pairs, so there is no trailing "&" here, unlike in the
            // signed string.
            if (index != count - 1) {
                sb.append(PARAMS_DIVIDER);
            }
            index++;
        }
        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE), sb.toString());
        return body;
    }
}
