/*
 * Sends dining-area and table management requests to the content server. Each method packs its
 * arguments into a map of string parameters and sends it to a fixed endpoint path through
 * SendToContentServer.sendData. It then turns the NetCallback reply into the caller's
 * BaseModel.Callback. A reply with code 1 goes to onSuccess; any other code, and any transport
 * failure, goes to onError with the server message or the exception message. Lists, maps and whole
 * entities are sent as JSON strings. The class holds no fields, so calls do not depend on each
 * other and may run in any order.
 */
package com.evrivex.order.tablemanager.mvp;

import android.text.TextUtils;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerAreaEntity;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.tablemanager.TableManagerContract;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.ListExtUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableManagerModelImpl implements TableManagerContract.TableModel {

    @Override
    public void queryAllArea(BaseModel.Callback<List<DinnerAreaEntity>> callback) {
        // Sends no parameters; the reply is parsed into a list of areas, each carrying its own
        // list of tables.
        SendToContentServer.sendData("dinner/query/area", null, new NetCallback<ResponseProtocol<List<DinnerAreaEntity>>>() {
            @Override
            public void onResult(ResponseProtocol<List<DinnerAreaEntity>> data) {
                // A null data list is treated as an error even when code is 1, so onSuccess always
                // gets a non-null list.
                if (data.code == 1 && data.data != null){
                    // Entities are edited in place and kept in server order; the only area dropped
                    // is the one matched below.
                    List<DinnerAreaEntity> listEffective = new ArrayList<>();
                    for (DinnerAreaEntity item: data.data){
                        // the reserved area is not listed
                        if (! ("e59cf866-7e81-4c14-b9de-88143b4b2427".equals(item.areaId))){
                            // localize the default area and its first default table
                            if (item.areaId.equals(item.shopId)){
                                // Only the unchanged server default name is replaced by the
                                // localized string, so an area the user has renamed keeps its
                                // name.
                                if (item.name.equals("大厅")){
                                    item.name = ResourcesUtils.getString(R.string.hall);
                                }
                                // Within the default area, only the first table whose id equals
                                // the shop id and whose name is still the server default is
                                // renamed. The break stops the loop at that match, so a later
                                // table with the same name keeps it.
                                for (DinnerTableEntity table: ListExtUtils.getList(item.tableEntityList)){
                                    // tableId and name are dereferenced directly, so each table in
                                    // the default area is expected to have both set; the same
                                    // holds for areaId and name on each area above.
                                    if (table.tableId.equals(table.shopId)) {
                                        if (table.name.equals("桌台1")) {
                                            table.name = ResourcesUtils.getString(R.string.table1);
                                            break;
                                        }
                                    }
                                }
                            }
                            listEffective.add(item);
                        }
                    }
                    // Called once per successful reply, even when every area was filtered out, in
                    // which case the list is empty.
                    callback.onSuccess(listEffective);
                }else {
                    // Server rejections are reported through onError and never onFailure, so
                    // callers get only the message and no numeric code.
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Network and parsing failures arrive here; the text passed on is whatever the
                // throwable reports, which may be null.
                callback.onError(e.getMessage());
            }

            // Nothing happens on completion; every result is delivered from onResult or onFail.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void createArea(String area, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // The area name is the only parameter, sent under the key data.
        map.put("data",area);
        SendToContentServer.sendData("dinner/create/area", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    // The whole protocol object is passed on, so the caller can check code again
                    // or read other fields.
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void createTable(String areaId, DinnerTableEntity tableEntity, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // id is the target area, data the table name resolved by DefaultValueTranslateUtils, and
        // num the seat count as text, e.g. peopleNumber 6 becomes "6".
        map.put("id", areaId);
        map.put("data",DefaultValueTranslateUtils.INSTANCE.getTableName(tableEntity));
        map.put("num",tableEntity.peopleNumber + "");
        map.put("remark",tableEntity.remarks);
        // Shape data is attached only when a table type is set. With a null or empty type, the
        // shape parameter is left out entirely, and the table is created from name, seats and
        // remark alone.
        if(!TextUtils.isEmpty(tableEntity.tableType)) {
            // Unlike the outer map, this map holds Object values, so the coordinates, colors and
            // anchor arrays are handed to GsonUtil.jsonToString as they are, and the whole shape
            // becomes one string parameter.
            Map<String,Object> map2 = new HashMap<>();
            map2.put("tableType", tableEntity.tableType);
            map2.put("shapeBackgroundColor", tableEntity.shapeBackgroundColor);
            map2.put("borderColor", tableEntity.borderColor);
            map2.put("textColor", tableEntity.textColor);
            map2.put("textSize", tableEntity.textSize);
            map2.put("label", tableEntity.label);
            map2.put("left", tableEntity.left);
            map2.put("top", tableEntity.top);
            map2.put("right", tableEntity.right);
            map2.put("bottom", tableEntity.bottom);
            map2.put("shapeAnchorArray", tableEntity.shapeAnchorArray);
            map2.put("shapeDragAnchorArray", tableEntity.shapeDragAnchorArray);
            map.put("shape", GsonUtil.jsonToString(map2));
        }
        SendToContentServer.sendData("dinner/create/table", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteArea(String areaId, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        map.put("id",areaId);
        SendToContentServer.sendData("dinner/delete/area", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteTable(List<String> tables, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // The ids go as one JSON array string, e.g. ["t1","t2"] for two tables, so several tables
        // are deleted with a single request; an empty list sends [].
        map.put("table_id", new Gson().toJson(tables));
        SendToContentServer.sendData("dinner/delete/table", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateTable(DinnerTableEntity entity, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // The entity is serialized whole, so every field Gson sees, including the layout fields,
        // is sent and must already hold the intended values.
        map.put("data",new Gson().toJson(entity));
        SendToContentServer.sendData("dinner/modify/table", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateAllTable(List<DinnerTableEntity> entityList, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // The list becomes one JSON array of table objects, so a whole layout is saved with one
        // request instead of one call per table.
        map.put("data",new Gson().toJson(entityList));
        SendToContentServer.sendData("dinner/modify/all/table", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateArea(String name, String id, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // Unlike createArea, both the new name (data) and the area id (id) are needed.
        map.put("data",name);
        map.put("id",id);
        SendToContentServer.sendData("dinner/modify/area", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void moveTable(List<String> tables, String areaId, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // The table ids use the same JSON array encoding as deleteTable; id names the destination
        // area.
        map.put("table_id",new Gson().toJson(tables));
        map.put("id",areaId);
        SendToContentServer.sendData("dinner/modify/table/area", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sortArea(Map<String, Long> orderMap, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // The map from id to position becomes a JSON object, e.g. {"a1":1,"a2":2}. Key order
        // follows the map's iteration, so the positions are carried only by the values.
        map.put("data",new Gson().toJson(orderMap));
        SendToContentServer.sendData("dinner/delete/area/sort", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sortTable(Map<String, Long> orderMap, BaseModel.Callback<ResponseProtocol> callback) {
        Map<String,String> map = new HashMap<>();
        // Encoded the same way as sortArea, with table ids as the keys.
        map.put("data",new Gson().toJson(orderMap));
        SendToContentServer.sendData("dinner/modify/table/sort", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1){
                    callback.onSuccess(data);
                }else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
