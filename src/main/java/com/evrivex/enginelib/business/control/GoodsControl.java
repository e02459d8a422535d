/*
 * Routes a label and a map of string parameters to the goods operations of one GoodsModel and
 * returns the ResponseProtocol that the model call produces. Each case reads its own keys from
 * data and checks them before calling the model. A check is either an emptiness test, a JSON parse
 * through GsonUtil or a time conversion through CommonUtil. When a check fails, the case builds a
 * response with code 0 and a short msg instead of calling the model. A label that matches no case
 * leaves response null, and null is returned.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.bean.GoodsStockData;
import com.evrivex.enginelib.business.model.GoodsModel;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GoodsControl implements IControl {

    /**
     * Created once in the constructor and shared by every label this instance handles.
     */
    private GoodsModel model;

    public GoodsControl() {
        this.model = new GoodsModel();
    }

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn,
                                             Map<String, String> data) {
        // Stays null when the label matches no case, because the switch has no default branch.
        ResponseProtocol response = null;
        // Declared up front so that both time-range statistics cases can assign them.
        long start = 0;
        long end = 0;
        switch (label) {
            case "goods/create":
                String goodsInfo = data.get("data");
                // TextUtils.isEmpty is true for both null and "", so a missing key and an empty
                // value give the same error.
                if (!TextUtils.isEmpty(goodsInfo)) {
                    GoodsEntity goodsEntity = GsonUtil.fromJson(goodsInfo, GoodsEntity.class);
                    // A null parse result is reported as a parse error rather than passed on to
                    // the model.
                    if (goodsEntity != null) {
                        response = model.createGoods(shopId, token, msn, goodsEntity);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param data parse error";
                    }
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param data empty";
                }
                break;
            case "goods/delete":
                String gids = data.get("id");
                if (!TextUtils.isEmpty(gids)) {
                    // The id value goes to the model as the raw string, without splitting.
                    response = model.deleteGoods(shopId, token, msn, gids);
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param id is empty";
                }
                break;
            case "goods/query":
                // Reuses the gids variable declared in the goods/delete case, because all cases of
                // a Java switch share one scope.
                gids = data.get("id");
                if (!TextUtils.isEmpty(gids)) {
                    response = model.queryGoods(shopId, gids);
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param id empty";
                }
                break;
            case "goods/query/list":
                String[] gidsArrays = null;
                if (!TextUtils.isEmpty(data.get("id_list"))) {
                    // Splits on bare commas without trimming, so "a, b" yields "a" and " b".
                    // String.split drops trailing empty strings, so "a,b," yields two ids.
                    gidsArrays = data.get("id_list").split(",");
                    response = model.queryGoodsListByIds(shopId, Arrays.asList(gidsArrays));
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param id_list empty";
                }
                break;
            case "goods/statistics":
                response = model.getGoodsStatsInfo(shopId);
                break;
            case "goods/statistics/time":
                // Only checks that both keys are present; unusable values are caught by the check
                // on the converted times below.
                if (data.containsKey("start_time") && data.containsKey("end_time")) {
                    start = CommonUtil.filterTime(data.get("start_time"));
                    end = CommonUtil.filterTime(data.get("end_time"));
                    // A converted time of zero or less rejects the request, and the break leaves
                    // the switch before the model is called.
                    if (start <= 0 || end <= 0) {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "start and end time not be found";
                        break;
                    }
                    response = model.getGoodsStatsInfo(shopId, start, end);
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "start and end time not be found";
                }
                break;
            case "goods/modify/status":
                gids = data.get("id");
                String status = data.get("status");
                String skuPack = data.get("num");
                String goodId = data.get("goods_id");
                String skuId = data.get("goods_sku_id");
                // keep_time is converted whatever the status is, and it is passed on without a
                // range check.
                long endtime = CommonUtil.filterTime(data.get("keep_time"));
                // Either id or goods_id is enough to identify the goods, but status is always
                // required.
                if ((!TextUtils.isEmpty(gids) || !TextUtils.isEmpty(goodId)) && !TextUtils.isEmpty(status)) {
                    // Short.valueOf throws NumberFormatException for a non-numeric status, and
                    // nothing here catches it, so it reaches the caller.
                    Short sStatus = Short.valueOf(status);
                    // Statuses 1 and 2 send a quantity of zero. Status 3 needs num, so "2.5"
                    // becomes 2.5. Any other status gives "param error".
                    if (sStatus == 1 || sStatus == 2) {
                        response = model.modifyGoodsStatus(shopId, gids, goodId, sStatus, BigDecimal.ZERO, endtime, skuId);
                    } else if (sStatus == 3 && !TextUtils.isEmpty(skuPack)) {
                        // A non-numeric num makes the BigDecimal constructor throw, and this is
                        // not caught either.
                        BigDecimal bSku = new BigDecimal(skuPack);
                        response = model.modifyGoodsStatus(shopId, gids, goodId, sStatus, bSku, endtime, skuId);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param error";
                    }
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param error";
                }
                break;
            case "goods/many/modify/status":
                String info = data.get("data");
                // Unlike the single-goods case, a keep_time that converts to zero or less rejects
                // the request here.
                long time = CommonUtil.filterTime(data.get("keep_time"));
                if (!TextUtils.isEmpty(info) && time > 0) {
                    // The JSON must parse into a map of string keys to integer values; a null or
                    // empty map is rejected.
                    HashMap<String, Integer> maps = GsonUtil.jsonToMapInteger(info);
                    if (null != maps && !maps.isEmpty()) {
                        response = model.modifyManyGoodsStatus(shopId, maps, time);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param error";
                    }
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param error";
                }
                break;
            case "goods/query/attr/list":
                String[] aids = null;
                if (!TextUtils.isEmpty(data.get("id_list"))) {
                    // The same comma splitting as goods/query/list applies, with no trimming.
                    aids = data.get("id_list").split(",");
                    response = model.queryAttrListByTagIds(shopId, Arrays.asList(aids));
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param id_list empty";
                }
                break;
            case "goods/modify":
                String param = data.get("data");
                // Only data is checked, so this message is returned whenever data is missing or
                // empty.
                if (!TextUtils.isEmpty(param)) {
                    GoodsEntity goodsEntity = GsonUtil.fromJson(param, GoodsEntity.class);
                    if (goodsEntity != null) {
                        response = model.modifyGoods(shopId, token, msn, goodsEntity);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param data parse error";
                    }
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param name or id is empty";
                }
                break;
            case "goods/sale/statistics/time":
                if (data.containsKey("start_time") && data.containsKey("end_time")) {
                    start = CommonUtil.filterTime(data.get("start_time"));
                    end = CommonUtil.filterTime(data.get("end_time"));
                    String type = data.get("type");
                    int iType = 0;
                    try {
                        // Integer.parseInt throws for null or non-numeric input, so "2" gives 2
                        // while a missing or "abc" type gives 0.
                        iType = Integer.parseInt(type);
                    } catch (Exception e) {
                        // a missing or non-numeric type falls back to 0
                    }
                    // The times are checked after the type is parsed, so a bad type never blocks
                    // the request; only bad times do.
                    if (start <= 0 || end <= 0) {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "start and end time not be found";
                        break;
                    }
                    response = model.getGoodsSales(shopId, start, end, iType);
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "start and end time not be found";
                }
                break;
            case "goods/attr/modify/status":
                String sAttrStatus = data.get("status");
                String sSurplus = data.get("num");
                String attrId = data.get("goods_attr_id");
                if (!TextUtils.isEmpty(attrId) && !TextUtils.isEmpty(sAttrStatus)) {
                    // Short.valueOf throws for a non-numeric status and is not caught here.
                    Short iStatus = Short.valueOf(sAttrStatus);
                    // Status 3 needs num, and Integer.valueOf accepts whole numbers only: "4"
                    // passes but "1.5" throws. This differs from goods/modify/status, which parses
                    // num as a BigDecimal.
                    if (iStatus == 3 && !TextUtils.isEmpty(sSurplus)) {
                        response = model.modifyGoodsAttrStatus(shopId, iStatus, Integer.valueOf(sSurplus), attrId);
                    } else if ((iStatus == 1 || iStatus == 2)) {
                        // Statuses 1 and 2 pass a surplus of 0 regardless of num.
                        response = model.modifyGoodsAttrStatus(shopId, iStatus, 0, attrId);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param error";
                    }
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param error";
                }
                break;
            case "goods/sort":
                String customInfo = data.get("data");
                if (!TextUtils.isEmpty(customInfo)) {
                    // The JSON must parse into string keys with Long values. sortGoods receives
                    // only this map and no shopId.
                    HashMap<String, Long> customInfoMap = GsonUtil.jsonToMapLong(customInfo);
                    if (customInfoMap != null && !customInfoMap.isEmpty()) {
                        response = model.sortGoods(customInfoMap);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param data is empty";
                    }
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param data is empty";
                }
                break;
            case "goods/update/stock":
                GoodsStockData dataInfo;
                // This is the only case wrapped in a try block. Any exception from parsing or from
                // updateGoodsStock becomes a code 0 response whose msg is the exception message,
                // which can be null.
                try {
                    dataInfo = GsonUtil.fromJson(data.get("goods_stock_data"), GoodsStockData.class);
                    response = model.updateGoodsStock(shopId, dataInfo);
                } catch (Exception e) {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = e.getMessage();
                }
                break;
        }
        return response;
    }

}
