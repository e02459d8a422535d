/*
 * Collects request parameters in a sorted map and turns them into a JSON request body after adding
 * shared fields: merchant and app IDs, the device serial, a fresh nonce and a sync timestamp. The
 * timestamp is 0 during a one-key full sync. Otherwise it is the last download time stored in
 * SpUtil, either per shop or per shop and sync key. getPARAMS_TIMESTAMP computes the same
 * timestamp without touching the map.
 */
package com.evrivex.enginelib.network;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.model.SyncDownModel;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.SpUtil;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 参数
 */
public class ReqBean {

    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";

    private static final String PARAMS_NONCE = "nonce";
    private static final String PARAMS_MSN = "msn";

    private static final String PARAMS_APP_ID = "appId";
    private static final String PARAMS_TIMESTAMP = "timestamp";

    private static final String PARAMS_DIVIDER = "&";
    private static final String PARAMS_FORMAT = "%s=%s";

    private static final String PARAMS_KEY_FORMAT = "key=%s";

    private static final String PARAMS_SIGN = "sign";

    /**
     * TreeMap keeps keys sorted, so the JSON fields come out in key order. Callers fill the map
     * through getParams before calling sign.
     */
    private Map<String,Object> params = new TreeMap<>();
    private static final String PARAMS_PAGE_SIZE = "pageSize";
    private static final String PARAMS_PAGE_NUM = "pageNum";

    private static final String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";

    public Map<String,Object> getParams() {
        return params;
    }

    public synchronized RequestBody sign() {
        // An empty sync key makes sign use the shop-wide timestamp.
        return sign("");
    }

    /**
     * Each call overwrites the shared fields and sets a new nonce, so two calls produce different
     * bodies. synchronized, so concurrent sign calls on one instance do not interleave their puts
     * and serialization.
     */
    public synchronized RequestBody sign(String shopSyncKey) {

        params.put("merchantId",Constant.SHOP_ID);
        params.put("languageId","2");

        params.put(PARAMS_APP_ID,Constant.APP_ID);
        params.put(PARAMS_MSN,CommonUtil.getSN());

        params.put(PARAMS_NONCE, CommonUtil.createId());

        if (SyncDownModel.isOneKeySyncAllData) {
            params.put(PARAMS_TIMESTAMP, String.valueOf(0));
        } else {
            // When no time has been stored, the value is 0.
            long defOne = SpUtil.getLong(EngineHelper.getInstance().getContext(), "label_last_down_time_17_" + Constant.SHOP_ID, 0);
            if (TextUtils.isEmpty(shopSyncKey)) {
                params.put(PARAMS_TIMESTAMP, String.valueOf(defOne));
            } else {
                // 按同步key单独记录的时间戳，没有时沿用门店的时间戳
                defOne = SpUtil.getLong(EngineHelper.getInstance().getContext(), "label_last_down_time_17_" + Constant.SHOP_ID + "_" + shopSyncKey, defOne);
                // Example: if the shop time is 1000 and key K has no entry, 1000 is sent; once K
                // has its own time, such as 1500, that value is sent instead.
                params.put(PARAMS_TIMESTAMP, String.valueOf(defOne));
            }
        }

        return toRequestBody();
    }

    /**
     * Repeats the timestamp choice made in sign, but returns it as a Long and leaves params
     * unchanged.
     */
    public Long getPARAMS_TIMESTAMP(String shopSyncKey) {

        if (SyncDownModel.isOneKeySyncAllData) {
            return 0L;
        }

        if (TextUtils.isEmpty(shopSyncKey)) {
            return SpUtil.getLong(EngineHelper.getInstance().getContext(), "label_last_down_time_17_" + Constant.SHOP_ID, 0);
        } else {
            long defOne = SpUtil.getLong(EngineHelper.getInstance().getContext(), "label_last_down_time_17_" + Constant.SHOP_ID, 0);
            return SpUtil.getLong(EngineHelper.getInstance().getContext(), "label_last_down_time_17_" + Constant.SHOP_ID + "_" + shopSyncKey, defOne);
        }
    }

    private RequestBody toRequestBody() {
        // Uses a fresh default Gson rather than GsonUtil.gson, so fields named isUpdated are not
        // filtered out here.
        String requestStr = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), requestStr);
        LogUtil.i("http", "requestStr: " + requestStr);

        return requestBody;
    }

}
