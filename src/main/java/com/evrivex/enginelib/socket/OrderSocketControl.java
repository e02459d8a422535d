/*
 * Keeps orders in sync between this terminal and the order socket server, in both directions. Once
 * registered with SocketManager, it subscribes each new socket to the push event and, on every
 * connect, sends a binding event that carries the shop token. An incoming push is parsed as a
 * ResponseBean and acknowledged by the first order's id. Each entity list is then merged into its
 * local DAO table, dropping rows older than the stored copies. If any order row was saved, table
 * status is updated and DataMapper listeners are told. setPushOrderEvent goes the other way: it
 * gathers locally flagged rows (isUpdated 1) and emits them as one JSON bean.
 */
package com.evrivex.enginelib.socket;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.PrintOrderInfoBean;
import com.evrivex.enginelib.business.bean.PushOrderBean;
import com.evrivex.enginelib.business.model.OrderModel;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderUserEntityDao;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.network.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class OrderSocketControl implements SocketConnListener {

    /**
     * These event names must match the server's. The binding event is sent on connect, the create
     * event carries outbound orders, the push event is the inbound one, and the confirm event
     * acknowledges a received push.
     */
    public static final String BIND_USER_EVENT = "bindingTerminalUser";
    public static final String CREATE_ORDER_EVENT = "pushOrderFromTerminal";
    public static final String PUSH_ORDER_EVENT = "pushOrderInfo";
    public static final String CONFIRM_ORDER_EVENT = "confirmOrder";

    @Override
    public void onInit(Socket socket) {
        Log.d("ssstttt", "onInit");
        // SocketManager calls onInit for every new socket and also on late registration. The same
        // listener field is passed to off() in onRelease, so it must stay the same instance.
        socket.on(PUSH_ORDER_EVENT, pushOrderListener);
    }

    /**
     * 连接成功后，立即发送绑定事件
     */
    @Override
    public void onConnect(Socket socket) {
        Log.i("ssstttt", "onConnect ： Constant.SHOP_TOKEN" + Constant.SHOP_TOKEN);
        // With no shop token, nothing is bound. Binding is sent only from this callback, so a
        // token set after connecting is not sent until the next connect event.
        if (!TextUtils.isEmpty(Constant.SHOP_TOKEN)) {
            try {
                JSONObject json = new JSONObject();
                json.put("token", Constant.SHOP_TOKEN);
                SocketManager.get().sendCommand(BIND_USER_EVENT, json.toString());
                Log.i("ssstttt", "发送 BIND_USER_EVENT 响应：" + json.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnectError() {

    }

    @Override
    public void onConnectTimeout() {

    }


    /**
     * 确认收到订单
     */
    private void setConfirmOrderEvent(String orderId) {
        // The token and the order id must both be non-empty. Otherwise no acknowledgement is sent
        // and nothing is logged.
        if (!TextUtils.isEmpty(Constant.SHOP_TOKEN) && !TextUtils.isEmpty(orderId)) {
            try {
                final JSONObject json = new JSONObject();
                json.put("token", Constant.SHOP_TOKEN);
                json.put("orderId", orderId);
                SocketManager.get().sendCommand(CONFIRM_ORDER_EVENT, json.toString());
                Log.i("ssstttt", "发送 CONFIRM_ORDER_EVENT 响应：" + json.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * 推送订单消息
     */
    public void setPushOrderEvent() {
        PushOrderBean bean = new PushOrderBean();
        // Only orders with IsUpdated 1 and OriginType 1 are selected. When there are none, the
        // method returns before any child rows are read, even if items or tables are flagged.
        bean.orderList = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().
                where(OrderEntityDao.Properties.IsUpdated.eq(1), OrderEntityDao.Properties.OriginType.eq(1)).list();
        if (bean.orderList == null || bean.orderList.isEmpty())
            return;

        // The child lists are filtered only by their own IsUpdated flag, not by the selected
        // orders. So every flagged item, table, user and attribute row goes out together with
        // them.
        bean.orderProductList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder().
                where(OrderItemEntityDao.Properties.IsUpdated.eq(1)).list();

        bean.orderTableInfo = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().
                where(DinnerOrderTableEntityDao.Properties.IsUpdated.eq(1)).list();

        bean.orderProductUserList = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().queryBuilder().
                where(OrderUserEntityDao.Properties.IsUpdated.eq(1)).list();

        bean.orderAttrList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder().
                where(OrderAttrItemEntityDao.Properties.IsUpdated.eq(1)).list();

        // isUpdated is left as it is on the sent rows. Rows are written back with isUpdated 0 only
        // when they arrive again through handleOrder.
        SocketManager.get().sendCommand(CREATE_ORDER_EVENT, new Gson().toJson(bean));
        Log.i("ssstttt", "发送 CREATE_ORDER_EVENT 响应：" + GsonUtil.jsonToString(bean));
    }

    private Emitter.Listener pushOrderListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // The first argument is read as text through toString(). Empty text, a null response,
            // a code other than 1 or null data are all ignored without notice.
            if (args.length > 0) {
                final String msg = args[0].toString();
                Log.i("ssstttt", "bindListener 响应：" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseBean<PushOrderBean>>() {
                    }.getType();
                    ResponseBean<PushOrderBean> socketResponse = gson.fromJson(msg, type);
                    if (socketResponse != null && socketResponse.code == 1 && socketResponse.data != null) {
                        handleOrder(socketResponse.data);
                    }
                }
            }

        }
    };

    @Override
    public void onRelease(Socket socket) {
        if (socket != null) {
            socket.off(PUSH_ORDER_EVENT, pushOrderListener);
        }
    }

    /**
     * Handles one accepted push. It acknowledges it, merges all five lists into the database, and,
     * when at least one order row was saved, updates table status and notifies DataMapper with the
     * order detail.
     */
    private void handleOrder(PushOrderBean pushOrderBean) {
        OrderEntity orderEntity = null;
        // The first order of the list drives the acknowledgement, the table status change and the
        // detail lookup. The other orders in the list are still stored.
        if (pushOrderBean.orderList != null && !pushOrderBean.orderList.isEmpty()) {
            orderEntity = pushOrderBean.orderList.get(0);
        }
        if (orderEntity == null) {
            return;
        }
        // The acknowledgement goes out before anything is written. The server is therefore
        // confirmed even when every incoming order turns out to be stale and ret is false.
        setConfirmOrderEvent(orderEntity.orderId);
        //订单处理
        boolean ret = updateOrderData(pushOrderBean.orderList);

        //写入订单项数据
        updateOrderItemData(pushOrderBean.orderProductList);

        //写入桌台数据
        updateDinnerOrderTableData(pushOrderBean.orderTableInfo);

        //写入订单属性数据
        updateOrderAttrData(pushOrderBean.orderAttrList);

        //写入订单就餐顾客数据
        updateOrderUserData(pushOrderBean.orderProductUserList);
        Log.i("ssstttt", "result：" + ret);
        if (ret) {

            OrderModel orderModel = new OrderModel();
            //处理桌台数据
            if (pushOrderBean.orderTableInfo != null && !pushOrderBean.orderTableInfo.isEmpty()) {

                // The set removes repeated table ids. For example, two table rows with tableId "A"
                // give one entry. Stale rows have already been removed from orderTableInfo by
                // updateDinnerOrderTableData, so only rows that were stored count here.
                Set<String> tableIdSet = new HashSet<>();
                for (DinnerOrderTableEntity tableEntity : pushOrderBean.orderTableInfo) {
                    tableIdSet.add(tableEntity.tableId);
                }
                // The status passed is that of the first order only. DataMapper is notified only
                // when changeTableStatus returns true.
                boolean flag = orderModel.changeTableStatus(orderEntity.shopId, orderEntity.orderId, orderEntity.status, tableIdSet);
                Log.i("ssstttt", "orderEntity.status :" + (int) orderEntity.status + "      flag：" + flag);
                if (flag) {
                    // 通知桌台变化
                    DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
                }
            }
            Log.i("ssstttt", "发送 Constant.INT_TABLE_ALL：" + Constant.INT_TABLE_ALL);
            PrintOrderInfoBean printBean = new PrintOrderInfoBean();
            printBean.type = pushOrderBean.type;
            // The detail is read after all writes, so it reflects the data just stored.
            printBean.orderInfoBean = orderModel.getDetailOrderInfo(orderEntity.shopId, orderEntity.orderId);
            //通知处理结果
            DataMapper.getInstance().changeOne("", 1010, printBean);
            Log.i("ssstttt", "发送 Constant.INT_ORDER_DETAIL：" + printBean);
        }
    }

    /**
     * Returns true only if at least one incoming order was saved. Example: with orders X and Y, if
     * the stored X has a later terminalUpdatedAt, X is removed, Y gets isUpdated 0, Y alone is
     * written and the method returns true. If both are stale, the list empties, the loop breaks
     * and it returns false.
     */
    private boolean updateOrderData(List<OrderEntity> orderList) {
        if (orderList != null && !orderList.isEmpty()) {
            // The loop condition never fails. Each pass ends through the hasNext() check below,
            // which runs after the last element, so the list is walked exactly once. The emptiness
            // check above guarantees that the first next() has an element.
            for (Iterator<OrderEntity> iterator = orderList.listIterator(); iterator != null; ) {
                OrderEntity orderEntity = iterator.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().
                        where(OrderEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                                OrderEntityDao.Properties.TerminalUpdatedAt.gt(orderEntity.terminalUpdatedAt)).count();
                if (count > 0) {
                    // Removing through the iterator keeps the walk valid and leaves the list
                    // holding only the rows to save. The caller's list is changed in place.
                    iterator.remove();
                } else {
                    // Clearing the flag keeps setPushOrderEvent from sending the row back to the
                    // server.
                    orderEntity.isUpdated = 0;
                }
                if (!iterator.hasNext()) {
                    if (!orderList.isEmpty()) {
                        // insertOrReplaceInTx writes every surviving row in one transaction,
                        // replacing existing rows that have the same key.
                        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderList);
                        return true;
                    } else {
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same merge as updateOrderData, for order items matched on oPId. It returns nothing, and it
     * breaks after the last element whether or not anything was written.
     */
    private void updateOrderItemData(List<OrderItemEntity> list) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<OrderItemEntity> iterator = list.listIterator(); iterator != null; ) {
                OrderItemEntity vo = iterator.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder().
                        where(OrderItemEntityDao.Properties.OPId.eq(vo.oPId),
                                OrderItemEntityDao.Properties.TerminalUpdatedAt.gt(vo.terminalUpdatedAt)).count();
                if (count > 0) {
                    iterator.remove();
                } else {
                    vo.isUpdated = 0;
                }
                if (!iterator.hasNext()) {
                    if (!list.isEmpty()) {
                        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(list);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same merge, for table rows matched on orderTableId. Stale rows are removed from
     * pushOrderBean.orderTableInfo itself, which handleOrder later reads.
     */
    private void updateDinnerOrderTableData(List<DinnerOrderTableEntity> list) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<DinnerOrderTableEntity> iterator = list.listIterator(); iterator != null; ) {
                DinnerOrderTableEntity vo = iterator.next();
                long count = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().
                        where(DinnerOrderTableEntityDao.Properties.OrderTableId.eq(vo.orderTableId),
                                DinnerOrderTableEntityDao.Properties.TerminalUpdatedAt.gt(vo.terminalUpdatedAt)).count();
                if (count > 0) {
                    iterator.remove();
                } else {
                    vo.isUpdated = 0;
                }
                if (!iterator.hasNext()) {
                    if (!list.isEmpty()) {
                        EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(list);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same merge, for attribute rows matched on orderAttrId.
     */
    private void updateOrderAttrData(List<OrderAttrItemEntity> list) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<OrderAttrItemEntity> iterator = list.listIterator(); iterator != null; ) {
                OrderAttrItemEntity vo = iterator.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder().
                        where(OrderAttrItemEntityDao.Properties.OrderAttrId.eq(vo.orderAttrId),
                                OrderAttrItemEntityDao.Properties.TerminalUpdatedAt.gt(vo.terminalUpdatedAt)).count();
                if (count > 0) {
                    iterator.remove();
                } else {
                    vo.isUpdated = 0;
                }
                if (!iterator.hasNext()) {
                    if (!list.isEmpty()) {
                        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(list);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same merge, for diner rows matched on orderProductUserId.
     */
    private void updateOrderUserData(List<OrderUserEntity> list) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<OrderUserEntity> iterator = list.listIterator(); iterator != null; ) {
                OrderUserEntity vo = iterator.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().queryBuilder().
                        where(OrderUserEntityDao.Properties.OrderProductUserId.eq(vo.orderProductUserId),
                                OrderUserEntityDao.Properties.TerminalUpdatedAt.gt(vo.terminalUpdatedAt)).count();
                if (count > 0) {
                    iterator.remove();
                } else {
                    vo.isUpdated = 0;
                }
                if (!iterator.hasNext()) {
                    if (!list.isEmpty()) {
                        EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().insertOrReplaceInTx(list);
                    }
                    break;
                }
            }
        }
    }
}
