/*
 * Loads dining areas and their tables from the server, wraps them in beans and builds in-memory
 * indexes over them: areas, free tables per area, extra tables, and tables grouped by state and by
 * people number. initTable must succeed before the getters hold data. Each load clears and refills
 * the same collection objects, so references the getters handed out see the new contents. A
 * long-connection listener turns pushed notifications into a completion signal on the registered
 * callback and an order-change event. The remaining methods forward single order and user requests
 * and map the replies onto the given callbacks.
 */
package com.evrivex.order.table.mvp;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerAreaEntity;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.UserModifyBean;
import com.evrivex.order.event.OrderChangeEvent;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.table.TableConstant;
import com.evrivex.order.table.TableContract;
import com.evrivex.order.table.bean.TableAreaBean;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.order.utils.RequestInterface;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class TableModelImpl implements TableContract.TableModel {
    private static final String TAG = "TableModelImpl";
    /**
     * Non-extra areas in server order; this same list object is returned by getAreaList and passed
     * to initTable's success callback.
     */
    public List<TableAreaBean> areaBeans = new ArrayList<>();
    /**
     * One entry per non-extra area, sharing its dinnerAreaEntity but holding only its tables with
     * state 1 and a positive people number; an area with no such tables still appears with an
     * empty list.
     */
    public List<TableAreaBean> areaFreeBeans = new ArrayList<>();
    /**
     * Tables of the extra area, each flagged isExtra; the list is cleared for every extra area
     * met, so with two such areas only the last one's tables remain.
     */
    public List<TableBean> extraList = new ArrayList<>();
    //根据餐桌的状态分类
    public Map<Integer, List<TableBean>> tableStateMap = new LinkedHashMap<>();
    //根据餐桌的就餐人数分类
    public ArrayMap<Integer, List<TableBean>> tablePeopleNumMap = new ArrayMap<>();
    //存放AreaManager 获取到的所有区域
    public Map<String, TableAreaBean> tableAreaMap = new LinkedHashMap<>();


    /**
     * Set by initLongConnection; pushes only ever call its onComplete, never onSuccess.
     */
    private BaseModel.Callback<TableBean> longConnectionCallBack;


    /**
     * Queries the area endpoint with no parameters. A reply with null data goes to onFailure with
     * the server's code and message, and a transport failure goes to onError. Otherwise the
     * indexes are rebuilt before onSuccess receives areaBeans. The request's own onComplete is
     * empty, so this callback's onComplete is never called from here.
     */
    @Override
    public void initTable(BaseModel.Callback<List<TableAreaBean>> callback) {
        NetCallback<ResponseProtocol<List<DinnerAreaEntity>>> diningAreaTableList = new NetCallback<ResponseProtocol<List<DinnerAreaEntity>>>() {
            @Override
            public void onResult(ResponseProtocol<List<DinnerAreaEntity>> data) {
                // data.data goes into entitiesToBean, which iterates it, so a null list is
                // reported as a failure first.
                if (data.data == null) {
                    callback.onFailure(data.code, data.msg);
                    return;
                }
                List<TableAreaBean> beans = entitiesToBean(data.data);
                initTableStateAndArea(beans);
                callback.onSuccess(areaBeans);
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        SendToContentServer.sendData("dinner/query/area", null, diningAreaTableList);
    }

    /**
     * Wraps each area entity and its tables in beans, keeping server order. Areas with a null
     * table list are dropped. An empty list is dropped too, unless the area id equals the fixed id
     * in the condition; that area is kept as a bean with no tables.
     */
    private List<TableAreaBean> entitiesToBean(List<DinnerAreaEntity> dinnerAreaEntities) {
        List<TableAreaBean> list = new ArrayList<>();
        for (DinnerAreaEntity entity : dinnerAreaEntities) {
            if (entity.tableEntityList == null || (entity.tableEntityList.isEmpty() && !"e59cf866-7e81-4c14-b9de-88143b4b2427".equals(entity.areaId))) {
                continue;
            }
            // todo :需要国际化
            if (entity.areaId.equals(entity.shopId)) {
                if (entity.name.equals("大厅")) {
                    entity.name = ResourcesUtils.getString(R.string.hall);
                }

                for (DinnerTableEntity dinnerTableEntity : entity.tableEntityList) {
                    if (dinnerTableEntity.tableId.equals(dinnerTableEntity.shopId) && dinnerTableEntity.name.equals("桌台1")) {
                        dinnerTableEntity.name = ResourcesUtils.getString(R.string.table1);
                        // Only the first matching table is renamed.
                        break;
                    }
                }
            }

            TableAreaBean bean = new TableAreaBean();
            bean.dinnerAreaEntity = entity;
            // Each table gets a fresh bean that refers to its entity object rather than a copy.
            for (DinnerTableEntity dinnerTableEntity : entity.tableEntityList) {
                TableBean tableBean = new TableBean();
                tableBean.dinnerTableEntity = dinnerTableEntity;
                bean.tableBeans.add(tableBean);
            }
            list.add(bean);
        }
        return list;

    }


    /**
     * Rebuilds every index from scratch under this instance's lock, so two loads finishing
     * together cannot interleave their clear and fill steps.
     */
    private synchronized void initTableStateAndArea(List<TableAreaBean> data) {
        tableAreaMap.clear();
        tablePeopleNumMap.clear();
        tableStateMap.clear();
        areaBeans.clear();
        areaFreeBeans.clear();
        extraList.clear();
        // Presetting the keys fixes the iteration order to TABLE_STATE's order and gives each
        // listed state a list, even when no table has that state.
        for (int state : TableConstant.TABLE_STATE) {
            tableStateMap.put(state, new ArrayList<>());
        }
        for (TableAreaBean bean : data) {
            // Holds every area, extra ones included, keyed by id; a repeated id keeps the last
            // bean.
            tableAreaMap.put(bean.getAreaId(), bean);
            if (bean.isExtra()) {
                extraList.clear();
                for (TableBean tableBean : bean.tableBeans) {
                    tableBean.isExtra = true;
                }
                extraList.addAll(bean.tableBeans);
            } else {
                areaBeans.add(bean);
                TableAreaBean freeAreaBean = new TableAreaBean();
                freeAreaBean.dinnerAreaEntity = bean.dinnerAreaEntity;
                freeAreaBean.tableBeans = new ArrayList<>();
                areaFreeBeans.add(freeAreaBean);
                // Tables skipped below for a non-positive people number stay in the area's own
                // bean, so they show in areaBeans but in none of the other indexes.
                for (TableBean tableBean : bean.tableBeans) {
                    // tables without a people number are left out entirely
                    if (tableBean.dinnerTableEntity.peopleNumber <= 0) {
                        continue;
                    }
                    // Tables seating 4, 4 and 6 give {4=[first, second], 6=[third]}. ArrayMap
                    // orders keys by hash, which for Integer is the value, so the groups iterate
                    // from smallest to largest.
                    if (tablePeopleNumMap.containsKey(tableBean.dinnerTableEntity.peopleNumber)) {
                        tablePeopleNumMap.get(tableBean.dinnerTableEntity.peopleNumber).add(tableBean);
                    } else {
                        List<TableBean> tempList = new ArrayList<>();
                        tempList.add(tableBean);
                        tablePeopleNumMap.put(tableBean.dinnerTableEntity.peopleNumber, tempList);
                    }
                    Logger.d("initTableStateAndArea: " + tableBean.getState() + "  " + tableBean.getName());
                    // state 1: free table
                    if (tableBean.getState() == 1) {
                        freeAreaBean.tableBeans.add(tableBean);
                    }
                    // A state missing from TABLE_STATE has no key, so its tables are left out of
                    // this map.
                    if (tableStateMap.containsKey(tableBean.getState())) {
                        tableStateMap.get(tableBean.getState()).add(tableBean);
                    }
                }
            }

        }
    }

    /**
     * Stores the callback and registers the shared listener for the three push codes below, but
     * only when the callback is non-null. Passing null clears the stored callback but registers
     * nothing and removes no earlier registration.
     */
    @Override
    public void initLongConnection(BaseModel.Callback<TableBean> callback) {
        longConnectionCallBack = callback;
        if (longConnectionCallBack != null) {
            LongNetManager.getInstance().addLongConnectionCallBack(longConnect, Arrays.asList(1006, 1007, 1013));
        }
    }

    private static final int UPDATE_ORDER_STATE = 1006;//批量修改订单
    private static final int UPDATE_DELETE_ORDER = 1007;//删除订单
    private static final int UPDATE_TABLE_NOTIFICATION = 1013; //刷新餐桌

    /**
     * Forwards every pushed message to getMsgFromServer; disconnects are ignored.
     */
    LongNetManager.CallBack<ResponseProtocol> longConnect = new LongNetManager.CallBack<ResponseProtocol>() {
        @Override
        public void onResult(ResponseProtocol data) {
            getMsgFromServer(data);
        }

        @Override
        public void onDisconnect() {

        }
    };

    /**
     * Each of the three table-related codes triggers the callback's onComplete as a refresh
     * signal. A push with no payload also posts OrderChangeEvent to the current activity's bus.
     * Other codes are ignored.
     */
    public void getMsgFromServer(ResponseProtocol data) {
        int code = data.code;
        LogUtil.d("TTTTT", "Table msg: " + data.code);
        switch (code) {
            case UPDATE_TABLE_NOTIFICATION://刷新餐桌
            case UPDATE_ORDER_STATE:
            case UPDATE_DELETE_ORDER://1007

                if (longConnectionCallBack != null) {
                    longConnectionCallBack.onComplete();
                }
                if (data.data == null) {
                    EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(new OrderChangeEvent());
                }
                break;
        }
    }

    /**
     * The getters return the live collections, not copies: a caller's changes alter the model, and
     * the next load clears and refills them.
     */
    @Override
    public List<TableAreaBean> getAreaList() {
        return areaBeans;
    }

    @Override
    public List<TableAreaBean> getAreaFreeBeans() {
        return areaFreeBeans;
    }

    @Override
    public List<TableBean> getExtraList() {
        return extraList;
    }

    @Override
    public Map<Integer, List<TableBean>> getTableStateMap() {
        return tableStateMap;
    }

    @Override
    public ArrayMap<Integer, List<TableBean>> getTablePeopleNumMap() {
        return tablePeopleNumMap;
    }

    /**
     * Only code 1 with non-null data counts as success; any other reply, including code 1 with
     * null data, goes to onFailure. Unlike initTable, the request's onComplete is forwarded.
     */
    @Override
    public void getUnCompletedUnTableOrderList(int channelId, BaseModel.Callback<List<OrderInfoBean>> callback) {
        SendToContentServer.getUncompletedUnTableOrderList(channelId, new NetCallback<ResponseProtocol<List<OrderInfoBean>>>() {
            @Override
            public void onResult(ResponseProtocol<List<OrderInfoBean>> data) {
                if ((data.code == 1) && (data.data != null)) {
                    GsonUtil.jsonToString(data);
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailure(data.code, data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * The result is handled on the main thread. On error a toast shows the message and the
     * callback gets neither success nor failure; on success it receives UserManager's current user
     * list.
     */
    @Override
    public void queryAllUser(BaseModel.Callback<List<ShopUserEntity>> callback) {
        UserManager.INSTANCE.queryAllUser((err) -> {
            MainThreadExecutor.runOnMainThread(() -> {
                if (err != null) {
                    ToastUtil.showToast(err.getMessage());
                    return;
                }
                callback.onSuccess(UserManager.INSTANCE.getShopUserList());
            });
            return null;
        });
    }

    /**
     * A null or empty order id returns without calling callBack. The data field carries the JSON
     * of the user id, user name and customer id. Every reply is passed on as request(order, null,
     * 0) whatever the server code, and a failure as request(null, error, 0); callBack may be null.
     */
    @Override
    public void modifyOrderSingle(String orderId, String customerId, String userId, String userName, RequestInterface callBack) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        //type：1 顾客人数  2顾客id  3务员id和顾客id
        map.put("type", "3");
        map.put("id", orderId);
        UserModifyBean modifyBean = new UserModifyBean(userId, userName, customerId);
        String data = AppManager.getGson().toJson(modifyBean);
        map.put("data", data);
        SendToContentServer.sendData("order/modify/single", map, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                if (callBack != null) {
                    callBack.request(data.data, null, 0);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (callBack != null) {
                    callBack.request(null, e, 0);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Adds the flag to the caller's own map, so params must be mutable and still holds the flag
     * afterwards. The reply's server code is passed through, and a transport failure reports -1;
     * callBack must not be null.
     */
    @Override
    public void createNewOrderForMultiOrderTable(Map<String, String> params, RequestInterface callBack) {
        // 用于标记多订餐桌的场景 ,
        params.put("add_table_multi_order", "1");

        SendToContentServer.sendData("order/create", params, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                callBack.request(data.data, null, data.code);
            }

            @Override
            public void onFail(Throwable e) {
                callBack.request(null, e, -1);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
