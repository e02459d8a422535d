package com.evrivex.enginelib.business.model;

import android.database.Cursor;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.ConnectRecord;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderMemberAggregation;
import com.evrivex.enginelib.business.bean.OrderPickupBean;
import com.evrivex.enginelib.business.bean.OrderPickupListBean;
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.SettingsPickupCallScreen;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderExtPickupDao;
import com.evrivex.enginelib.gen.SettingsPickupCallScreenDao;
import com.evrivex.enginelib.kernel.bean.ClientInfo;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Order queries and pickup (call-screen) status updates. Every method reads the DAO session from
 * EngineHelper; the aggregation queries go through raw SQL, the rest through query builders.
 */
public class OrderModel {

    public ResponseProtocol<List<OrderMemberAggregation>> queryMemberAggregationByPhone(String shopId, String status, String phoneNumber, int limit) {
        ResponseProtocol<List<OrderMemberAggregation>> respData = new ResponseProtocol<>();
        respData.code = 1;
        // Code 1 means success and 0 means a rejected input. An empty phone returns code 0 without
        // touching the database.
        if (TextUtils.isEmpty(phoneNumber)) {
            respData.code = 0;
            respData.msg = "The phone number cannot be empty";
            return respData;
        }
        // Groups one shop's orders by phone and counts them. CLIENT_PHONE_NAME is the non-empty
        // name from that phone's most recently created order across all orders, or '' if none. The
        // '\\' in Java is a single backslash in SQL.
        String sql = ""
                + "SELECT R.*,"
                    + "IFNULL("
                    + "(SELECT o.CLIENT_NAME FROM ORDER_ENTITY o "
                    + "WHERE o.CLIENT_NAME IS NOT NULL AND LENGTH(o.CLIENT_NAME)>0 "
                    + "AND o.CLIENT_PHONE_NUM=R.CLIENT_PHONE_NUM "
                    + "ORDER BY o.TERMINAL_CREATED_AT DESC LIMIT 1"
                    + "), '') AS CLIENT_PHONE_NAME "
                + "FROM ("
                    + "SELECT CLIENT_PHONE_NUM,COUNT(1) CLIENT_ORDER_NUM FROM ORDER_ENTITY "
                    + "WHERE SHOP_ID=? "
                    + (TextUtils.isEmpty(status) ? "" : "AND STATUS=? ")
                    + " AND CLIENT_PHONE_NUM IS NOT NULL AND LENGTH(CLIENT_PHONE_NUM)>0 "
                    + "GROUP BY CLIENT_PHONE_NUM "
                    + "ORDER BY CLIENT_ORDER_NUM DESC "
                + ") AS R "
                + "WHERE R.CLIENT_PHONE_NUM LIKE ? ESCAPE '\\' "
                + ((limit > 0) ? ("LIMIT " + limit) : "");
        // The term is trimmed and escaped, then only a trailing % is added, so this is a prefix
        // match: "138" finds "1380001" but not "0138".
        String searchPhone = escapeLike(phoneNumber.trim()) + "%";
        // The order must match the ? placeholders: shop id, then status only when it is non-empty,
        // then the search pattern.
        String[] whereParams = TextUtils.isEmpty(status)
                ? new String[]{String.valueOf(shopId), searchPhone}
                : new String[]{String.valueOf(shopId), status, searchPhone};
        List<OrderMemberAggregation> membersList = new ArrayList<>();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        Cursor cursor = orderEntityDao.getDatabase().rawQuery(sql, whereParams);
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // A continue inside do-while jumps to moveToNext(), so a row without the
                        // expected columns is skipped, not retried.
                        int phoneField = cursor.getColumnIndex("CLIENT_PHONE_NUM");
                        if (phoneField < 0) {
                            continue;
                        }
                        int phoneNameField = cursor.getColumnIndex("CLIENT_PHONE_NAME");
                        if (phoneNameField < 0) {
                            continue;
                        }
                        int phoneOrderNumField = cursor.getColumnIndex("CLIENT_ORDER_NUM");
                        if (phoneOrderNumField < 0) {
                            continue;
                        }
                        membersList.add(new OrderMemberAggregation(cursor.getString(phoneField), cursor.getString(phoneNameField), cursor.getInt(phoneOrderNumField), false));
                    } catch (Exception ignored) {
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when reading throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        respData.data = membersList;
        return respData;
    }

    public ResponseProtocol<List<OrderMemberAggregation>> queryMemberAggregationByName(String shopId, String status, String name, int limit) {
        ResponseProtocol<List<OrderMemberAggregation>> respData = new ResponseProtocol<>();
        respData.code = 1;
        // An empty name is rejected with code 0 before any query runs.
        if (TextUtils.isEmpty(name)) {
            respData.code = 0;
            respData.msg = "The name cannot be empty";
            return respData;
        }
        // 有phone的，按name和phone聚合，name模糊匹配
        // 无phone的，不聚合，name模糊匹配到的订单直接返回
        String sql = ""
                + "SELECT * FROM ("
                    // phone有值且name模糊匹配
                    + "SELECT * FROM ("
                        + "SELECT '' AS ORDER_ID,CLIENT_PHONE_NUM,CLIENT_NAME AS CLIENT_PHONE_NAME,COUNT(1) CLIENT_ORDER_NUM FROM ORDER_ENTITY "
                        + "WHERE SHOP_ID=? "
                        + (TextUtils.isEmpty(status) ? "" : "AND STATUS=? ")
                        + "AND LENGTH(IFNULL(CLIENT_NAME,''))>0 AND LENGTH(IFNULL(CLIENT_PHONE_NUM,''))>0 "
                        + "GROUP BY CLIENT_NAME,CLIENT_PHONE_NUM "
                        + "ORDER BY CLIENT_NAME,CLIENT_PHONE_NUM ASC "
                    + ") R WHERE R.CLIENT_PHONE_NAME LIKE ? ESCAPE '\\' "
                    + ((limit > 0) ? ("LIMIT " + limit) : "")
                    + ") "
                    + "UNION ALL "
                    // phone无值且name模糊匹配
                    + "SELECT * FROM ("
                        + "SELECT ORDER_ID,CLIENT_PHONE_NUM, CLIENT_NAME AS CLIENT_PHONE_NAME, 1 AS CLIENT_ORDER_NUM FROM ORDER_ENTITY "
                        + "WHERE LENGTH(IFNULL(CLIENT_PHONE_NUM,''))<1 AND CLIENT_NAME LIKE ? ESCAPE '\\' "
                        + ((limit > 0) ? ("LIMIT " + limit) : "")
                    + ")";
        String searchName = escapeLike(name.trim()) + "%";
        // The pattern appears twice because both UNION branches have their own LIKE placeholder.
        // The order follows the placeholders: shop id, optional status, the first branch's name,
        // then the second branch's name.
        String[] whereParams = TextUtils.isEmpty(status)
                ? new String[]{shopId, searchName, searchName}
                : new String[]{shopId, status, searchName, searchName};
        List<OrderMemberAggregation> membersList = new ArrayList<>();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        Cursor cursor = orderEntityDao.getDatabase().rawQuery(sql, whereParams);
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        int orderIdField = cursor.getColumnIndex("ORDER_ID");
                        int phoneField = cursor.getColumnIndex("CLIENT_PHONE_NUM");
                        if (phoneField < 0) {
                            continue;
                        }
                        int phoneNameField = cursor.getColumnIndex("CLIENT_PHONE_NAME");
                        if (phoneNameField < 0) {
                            continue;
                        }
                        int phoneOrderNumField = cursor.getColumnIndex("CLIENT_ORDER_NUM");
                        if (phoneOrderNumField < 0) {
                            continue;
                        }
                        OrderMemberAggregation aggregation = new OrderMemberAggregation(cursor.getString(phoneField), cursor.getString(phoneNameField), cursor.getInt(phoneOrderNumField), false);
                        // Only rows from the phone-less branch carry a real order id; grouped rows
                        // get ''.
                        if (orderIdField >= 0) {
                            aggregation.setOrderId(cursor.getString(orderIdField));
                        }
                        membersList.add(aggregation);
                    } catch (Exception ignored) {
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        respData.data = membersList;
        return respData;
    }

    /**
     * Escapes LIKE wildcards so user input matches literally under ESCAPE '\'. The backslash must
     * be replaced first, or the backslashes added for % and _ would be doubled again. Example:
     * 5%_a\b becomes 5\%\_a\\b. A null value gives "".
     */
    private String escapeLike(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
    /**
     * Deleted tables are excluded. The greenDAO unique() call returns null when nothing matches.
     */
    public DinnerTableEntity queryTableById(String shopId, String tableId) {
        return EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                .queryBuilder()
                .where(DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId))
                .where(DinnerTableEntityDao.Properties.TableId.eq(tableId))
                .unique();
    }
    public ResponseProtocol queryPickupOrders(String shopId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderExtPickupDao pickupDao = daoSession.getOrderExtPickupDao();
        OrderPickupListBean bean = new OrderPickupListBean();
        // Only PREPARING and WAIT_PICKUP records are returned, newest update first, capped at 500.
        // The update time is compared with the fixed value 12*60*60*1000 = 43,200,000.
        List<OrderExtPickup> pickupList = pickupDao.queryBuilder()
                .where(
                        OrderExtPickupDao.Properties.ShopId.eq(shopId),
                        OrderExtPickupDao.Properties.PickupStatus.in(OrderExtPickupStatus.PREPARING.getCode(), OrderExtPickupStatus.WAIT_PICKUP.getCode()),
                        OrderExtPickupDao.Properties.PickupUpdateTime.ge(12 * 60 * 60 * 1000)
                )
                .orderDesc(OrderExtPickupDao.Properties.PickupUpdateTime)
                .limit(500)
                .list();
        responseProtocol.code = 1;
        responseProtocol.msg = "Success";
        // No pickups still counts as success, with an empty bean.
        if (pickupList == null || pickupList.isEmpty()) {
            responseProtocol.data = bean;
            return responseProtocol;
        }

        List<OrderEntity> desktopOrderHistoryEntityList = daoSession.getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .list();
        // A pickup is dropped only when its order exists and has ooOrderStatus "1". Pickups whose
        // order is not in the non-deleted list are kept.
        for (OrderExtPickup pickup : pickupList) {
            boolean needRemove = false;
            for (OrderEntity entity : desktopOrderHistoryEntityList) {
                if (Objects.equals(entity.getOrderId(), pickup.getOrderId())) {
                    if (Objects.equals(entity.getExtInfoObj().ooOrderStatus, "1")) {
                        needRemove = true;
                        LogUtil.w("叫号屏", "未接单过滤: " + pickup.getOrderNo());
                        break;
                    }
                }
            }
            if (needRemove) {
                continue;
            }
            OrderPickupBean pickupBean = new OrderPickupBean();
            pickupBean.setOrderId(pickup.getOrderId());
            pickupBean.setShopId(pickup.getShopId());
            pickupBean.setOrderNo(pickup.getOrderNo());
            pickupBean.setPickupStatus(pickup.getPickupStatus());
            pickupBean.setPickupUpdateTime(pickup.getPickupUpdateTime());
            bean.getDatas().add(pickupBean);
        }
        responseProtocol.data = bean;
        return responseProtocol;
    }

    public ResponseProtocol updateOrderPickupStatus(String orderId, String shopId, String orderNo, OrderExtPickupStatus status, boolean force) {
        // 叫号屏接口（单个）
        ResponseProtocol protocol = new ResponseProtocol();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();

        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        OrderEntity orderEntity = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();
        // When the order no longer exists, its pickup record is removed. The response is returned
        // with its default code and no data.
        if (orderEntity == null) {
            OrderExtPickupModel.getModel().delete(orderId);
            return protocol;
        }

        UpdateOrderPickupStatusResult result = new UpdateOrderPickupStatusResult();
        // A null result means checkUpdateStatus produced no change. Nothing is saved or broadcast,
        // but the call still reports success with no data.
        OrderExtPickup pickup = OrderExtPickupModel.getModel().checkUpdateStatus(orderId, orderNo, status, force);
        if (pickup != null) {
            SettingsPickupCallScreen pickupCallScreen = daoSession.getSettingsPickupCallScreenDao().queryBuilder()
                    .where(SettingsPickupCallScreenDao.Properties.ShopId.eq(shopId)).unique();
            // Missing settings fall back to a default instance, so the voice checks below never
            // see null.
            if (pickupCallScreen == null) {
                pickupCallScreen = new SettingsPickupCallScreen();
            }
            pickup.setShopId(shopId);
            OrderExtPickupModel.getModel().save(pickup);

            boolean existPickupScreen = false;
            for (ClientInfo clientInfo : ConnectRecord.INSTANCE.getConnectedClients()) {
                if (clientInfo.type == ClientType.PICKUP) {
                    existPickupScreen = true;
                    break;
                }
            }

            OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(orderEntity.extInfo, OrderEntity.OrderExtInfo.class);
            if (orderExtInfo == null) {
                orderExtInfo = new OrderEntity.OrderExtInfo();
            }
            orderExtInfo.pickupStatus = "" + pickup.getPickupStatus();
            orderExtInfo.pickupUpdateTime = "" + pickup.getPickupUpdateTime();
            orderExtInfo.pickupWaitTime = "" + pickup.getPickupWaitTime();
            // Wait time is derived only when the stored value is "0" and a first call time exists.
            // Example: first call at 1,000 and now 61,000 gives "60000".
            if ("0".equals(orderExtInfo.pickupWaitTime) && StringUtils.getLong(orderExtInfo.pickupFirstTime) > 0) {
                orderExtInfo.pickupWaitTime = "" + (System.currentTimeMillis() - StringUtils.getLong(orderExtInfo.pickupFirstTime));
            }
            // A call is counted only when the screen and voice are enabled, a PICKUP client is
            // connected and the new status is WAIT_PICKUP. The first call time is set once and
            // kept on later calls.
            if (pickupCallScreen.isEnabled() && pickupCallScreen.isEnableVoice() && existPickupScreen && status == OrderExtPickupStatus.WAIT_PICKUP) {
                orderExtInfo.pickupCallCount++;
                orderExtInfo.pickupWaitTime = "0";
                if ("0".equals(orderExtInfo.pickupFirstTime)) {
                    orderExtInfo.pickupFirstTime = "" + System.currentTimeMillis();
                }
            }
            orderEntity.extInfo = GsonUtil.jsonToString(orderExtInfo);

            // Marking the order as updated with a fresh terminal time is what the save records
            // alongside the new ext info.
            orderEntity.setIsUpdated(1);
            orderEntity.setTerminalUpdatedAt(System.currentTimeMillis());
            orderEntityDao.save(orderEntity);

            result.setExistPickupScreen(existPickupScreen);
            protocol.data = result;

            // Listeners on 1013 get the single order, with the ext info and update time just
            // written.
            OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
            orderInfoBean.extInfo = orderEntity.extInfo;
            orderInfoBean.updateTime = orderEntity.terminalUpdatedAt;
            DataMapper.getInstance().changeAll(1013, orderInfoBean);
        }
        protocol.code = 1;
        protocol.msg = "Success";
        return protocol;
    }

    public ResponseProtocol updateOrderListPickupStatus(String shopId, List<OrderPickupReqBean> reqList) {
        // 叫号屏接口（批量）
        ResponseProtocol protocol = new ResponseProtocol();

        UpdateOrderPickupStatusResult result = new UpdateOrderPickupStatusResult();

        List<String> orderIdList = new ArrayList<>();
        Map<String, OrderPickupReqBean> reqHashMap = new HashMap<>();
        // reqList must not be null. Entries are keyed by order id, so a later duplicate replaces
        // an earlier one in the map.
        for (OrderPickupReqBean bean : reqList) {
            orderIdList.add(bean.getOrderId());
            reqHashMap.put(bean.getOrderId(), bean);
        }

        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        List<OrderEntity> orderEntities = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(orderIdList))
                .list();

        // 订单已不存在的取号记录需删除
        List<String> deleteOrderIdList = new ArrayList<>();
        // Ids with no stored order have their pickup records deleted. They are also removed from
        // the map, so checkListUpdateStatus only sees existing orders.
        for (String id : orderIdList) {
            boolean exists = false;
            for (OrderEntity entity : orderEntities) {
                if (entity.getOrderId().equals(id)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                continue;
            }
            deleteOrderIdList.add(id);
            reqHashMap.remove(id);
        }
        if (!deleteOrderIdList.isEmpty()) {
            OrderExtPickupModel.getModel().deleteList(deleteOrderIdList);
        }

        // This check runs after the stale pickups are deleted, so that cleanup happens even when
        // code 0 is returned.
        if (orderEntities.isEmpty()) {
            protocol.code = 0;
            protocol.msg = "Order List is Empty";
            return protocol;
        }

        HashMap<String, OrderExtPickup> pickupHashMap = OrderExtPickupModel.getModel().checkListUpdateStatus(reqHashMap);
        if (pickupHashMap.isEmpty()) {
            protocol.code = 0;
            protocol.msg = "Order List is Empty";
            return protocol;
        }

        SettingsPickupCallScreen pickupCallScreen = daoSession.getSettingsPickupCallScreenDao().queryBuilder()
                .where(SettingsPickupCallScreenDao.Properties.ShopId.eq(shopId)).unique();
        if (pickupCallScreen == null) {
            pickupCallScreen = new SettingsPickupCallScreen();
        }

        boolean existPickupScreen = false;
        for (ClientInfo clientInfo : ConnectRecord.INSTANCE.getConnectedClients()) {
            if (clientInfo.type == ClientType.PICKUP) {
                existPickupScreen = true;
                break;
            }
        }

        int pickupCallSuccessCount = 0;
        Iterator<OrderExtPickup> iterator = pickupHashMap.values().iterator();
        List<OrderExtPickup> saveList = new ArrayList<>();
        List<OrderEntity> orderSaveList = new ArrayList<>();

        while (iterator.hasNext()) {
            OrderExtPickup pickup = iterator.next();
            pickup.setShopId(shopId);
            saveList.add(pickup);

            // Pickups are saved one by one; only the orders are saved together in one transaction
            // below.
            OrderExtPickupModel.getModel().save(pickup);
            for (OrderEntity entity : orderEntities) {
                if (Objects.equals(entity.getOrderId(), pickup.getOrderId())) {
                    OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(entity.extInfo, OrderEntity.OrderExtInfo.class);
                    if (orderExtInfo == null) {
                        orderExtInfo = new OrderEntity.OrderExtInfo();
                    }
                    orderExtInfo.pickupStatus = "" + pickup.getPickupStatus();
                    orderExtInfo.pickupUpdateTime = "" + pickup.getPickupUpdateTime();
                    OrderPickupReqBean req = reqHashMap.get(entity.getOrderId());
                    // Unlike the single update, wait time is derived here only for TAKEN requests.
                    if (req != null && req.getStatus() == OrderExtPickupStatus.TAKEN) {
                        if ("0".equals(orderExtInfo.pickupWaitTime) && StringUtils.getLong(orderExtInfo.pickupFirstTime) > 0) {
                            orderExtInfo.pickupWaitTime = "" + (System.currentTimeMillis() - StringUtils.getLong(orderExtInfo.pickupFirstTime));
                        }
                    }
                    if (pickupCallScreen.isEnabled() && pickupCallScreen.isEnableVoice() && existPickupScreen && req != null && req.getStatus() == OrderExtPickupStatus.WAIT_PICKUP) {
                        orderExtInfo.pickupCallCount++;
                        // Counts only requests that actually triggered a voice call; this count is
                        // returned to the caller.
                        pickupCallSuccessCount++;
                        orderExtInfo.pickupWaitTime = "0";
                        if ("0".equals(orderExtInfo.pickupFirstTime)) {
                            orderExtInfo.pickupFirstTime = "" + System.currentTimeMillis();
                        }
                    }
                    entity.extInfo = GsonUtil.jsonToString(orderExtInfo);
                    entity.setIsUpdated(1);
                    entity.setTerminalUpdatedAt(System.currentTimeMillis());

                    orderSaveList.add(entity);
                    break;
                }
            }
        }

        // 批量（事务）保存订单
        orderEntityDao.saveInTx(orderSaveList);
        // The batch broadcast on 1013 carries no order payload.
        DataMapper.getInstance().changeAll(1013, null);

        result.setExistPickupScreen(existPickupScreen);
        result.setPickupCallSuccessCount(pickupCallSuccessCount);
        protocol.data = result;

        protocol.code = 1;
        protocol.msg = "Success";
        return protocol;
    }

}
