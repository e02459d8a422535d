/*
 * Manages a restaurant's dining areas and tables and merges open table orders, all through the
 * greenDAO session from EngineHelper. Each operation returns a ResponseProtocol, where code 1
 * means success and 0 means failure; mergeTables can also return 3. Every write sets isUpdated to
 * 1 and stamps terminalUpdatedAt, and deletes are soft, setting isDeleted to 1. The area list
 * comes from NewDinnerModel and is kept in a static cache that expires after ten minutes.
 * mergeTables checks every order and table involved, copies the source orders' items onto the
 * target order and recalculates it, closes the source orders and frees their tables, then notifies
 * the kitchen display (KdsModel) and DataMapper listeners.
 */
package com.evrivex.enginelib.business.model;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.LockOrderRecord;
import com.evrivex.enginelib.business.model.refactor.MultiOrderTableHelper;
import com.evrivex.enginelib.entity.DinnerAreaEntity;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.gen.DinnerAreaEntityDao;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.managers.OrderDelaySendManager;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.SettleUtil;
import com.evrivex.enginelib.util.TimeUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Most instance methods are synchronized on the DinnerModel instance, so they only serialize
 * callers that share one instance. createDinnerArea, queryTableById, queryDinnerTable and
 * getTableOrderList take no lock. The area cache is guarded by the class lock instead.
 */
public class DinnerModel {

    public static final String OUT_AREA_ID = "e59cf866-7e81-4c14-b9de-88143b4b2427";//点餐外卖外带区域id
    /**
     * Shared by every instance and written only under the DinnerModel class lock, in
     * resetDinnerResponseProtocol and queryDinnerArea. A null value means the next queryDinnerArea
     * call rebuilds it.
     */
    public static ResponseProtocol dinnerResponseProtocol; // 点餐list返回缓存
    /**
     * Milliseconds since the epoch. It starts at 0, so the first check always finds the cache
     * expired.
     */
    public static long lastCacheTime;//上次缓存时间戳

    /**
     * Takes the class lock, the same one queryDinnerArea takes, so clearing and refilling the
     * cache cannot interleave. It returns the cached response, or null once it has cleared the
     * cache. Each clear writes a CONNECT log entry.
     */
    public static synchronized ResponseProtocol resetDinnerResponseProtocol(boolean resetCache) {
        long currentTime = System.currentTimeMillis();
        // The expiry is 1000 * 60 * 10 = 600000 ms. Example: lastCacheTime = 1,000,000 and now =
        // 1,700,000 gives 700,000 > 600,000, so the cache is dropped even when resetCache is
        // false.
        if (resetCache || currentTime - lastCacheTime > 1000 * 60 * 10) {//10分钟清除一下缓存
            dinnerResponseProtocol = null;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("labelAction", "clear dinnerResponseProtocol cache");
            LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(),
                    new Gson().toJson(hashMap), LogModuleEnum.CONNECT);
        }
        return dinnerResponseProtocol;
    }

    /**
     * Creates an area with a fresh id and sequence, flagged as updated. insertOrReplace returns
     * the row id, and a positive id is reported as code 1.
     */
    public ResponseProtocol createDinnerArea(String shopId, String name) {
        DinnerAreaEntity dinnerAreaEntity = new DinnerAreaEntity();
        dinnerAreaEntity.setAreaId(CommonUtil.createId());
        dinnerAreaEntity.setName(name);
        dinnerAreaEntity.setShopId(shopId);
        dinnerAreaEntity.setIsDeleted(0);
        dinnerAreaEntity.setTerminalCreatedAt(CommonUtil.createTime());
        dinnerAreaEntity.setIsUpdated(1);
        dinnerAreaEntity.setTerminalUpdatedAt(CommonUtil.createTime());
        dinnerAreaEntity.setSequence(CommonUtil.createSequence());
        long result = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().insertOrReplace(dinnerAreaEntity);
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // A non-positive row id gives code 0 with the failure message.
        responseProtocol.setCode(result > 0 ? 1 : 0);
        responseProtocol.setMsg(result > 0 ? "" : "添加失败");
        return responseProtocol;
    }

    /**
     * The cache is not keyed by shopId or queryAllArea. Within the ten-minute window, every call
     * gets the same response object that the first uncached call stored, whatever its arguments.
     */
    public synchronized ResponseProtocol queryDinnerArea(String shopId, boolean queryAllArea) {
        LogUtil.i("queryArea", "queryDinnerArea exeute begin");
        // The class lock makes the check, the rebuild and the timestamp update one step with
        // respect to resetDinnerResponseProtocol, which other code may call with resetCache true.
        synchronized (DinnerModel.class) {
            ResponseProtocol lastCacheDinnerResponse = resetDinnerResponseProtocol(false);
            if (lastCacheDinnerResponse != null) {
                return lastCacheDinnerResponse;
            }
            dinnerResponseProtocol = NewDinnerModel.INSTANCE.queryDinnerArea(shopId, queryAllArea);
            // The timestamp is set only when the cache is rebuilt, so a cache hit does not extend
            // the ten-minute window.
            lastCacheTime = System.currentTimeMillis();
            return dinnerResponseProtocol;
        }
    }

    /**
     * 添加默认的区域和桌子
     */
    public synchronized void addDefaultInfo(String shopId) {
        // The default area and table both use shopId as their own id, so each count finds only
        // those default rows. The counts ignore isDeleted, so a soft-deleted default is never
        // recreated, and repeated calls insert nothing once the defaults exist.
        long areaCount = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().queryBuilder()
                .where(DinnerAreaEntityDao.Properties.AreaId.eq(shopId), DinnerAreaEntityDao.Properties.ShopId.eq(shopId)).count();
        long tableCount = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.TableId.eq(shopId), DinnerTableEntityDao.Properties.ShopId.eq(shopId)).count();
        long nowTime = CommonUtil.createTime();
        // The default area takes sequence 0, while areas from createDinnerArea take
        // CommonUtil.createSequence().
        if (areaCount == 0) {
            DinnerAreaEntity dinnerAreaEntity = new DinnerAreaEntity();
            dinnerAreaEntity.setAreaId(shopId);
            dinnerAreaEntity.setName("大厅");
            dinnerAreaEntity.setShopId(shopId);
            dinnerAreaEntity.setIsDeleted(0);
            dinnerAreaEntity.setTerminalCreatedAt(nowTime);
            dinnerAreaEntity.setIsUpdated(1);
            dinnerAreaEntity.setTerminalUpdatedAt(nowTime);
            dinnerAreaEntity.setSequence(0);
            EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().insertOrReplace(dinnerAreaEntity);
        }
        // The default table goes into the default area (areaId = shopId), seats 8, and starts with
        // status 1, the status that deleteDinnerTable requires and that clearing a table restores.
        if (tableCount == 0) {
            DinnerTableEntity tableEntity = new DinnerTableEntity();
            tableEntity.setTableId(shopId);
            tableEntity.setAreaId(shopId);
            tableEntity.setName("桌台1");
            tableEntity.setShopId(shopId);
            tableEntity.setPeopleNumber(8);
            tableEntity.setStatus(1);
            tableEntity.setRemarks("");
            tableEntity.setIsDeleted(0);
            tableEntity.setTerminalCreatedAt(nowTime);
            tableEntity.setIsUpdated(1);
            tableEntity.setTerminalUpdatedAt(nowTime);
            tableEntity.setSequence(0);
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplace(tableEntity);
        }
    }


    /**
     * Renames a live area. A missing or soft-deleted area gives code 0 and nothing is written.
     */
    public synchronized ResponseProtocol modifyDinnerArea(String shopId, String areaId, String areaName) {
        DinnerAreaEntity dinnerAreaEntity = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().queryBuilder()
                .where(DinnerAreaEntityDao.Properties.AreaId.eq(areaId), DinnerAreaEntityDao.Properties.ShopId.eq(shopId),
                        DinnerAreaEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (dinnerAreaEntity != null) {
            dinnerAreaEntity.setName(areaName);
            dinnerAreaEntity.setIsUpdated(1);
            dinnerAreaEntity.setTerminalUpdatedAt(CommonUtil.createTime());
            long result = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().insertOrReplace(dinnerAreaEntity);
            responseProtocol.setCode(result > 0 ? 1 : 0);
            responseProtocol.setMsg(result > 0 ? "" : "添加失败");
        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        return responseProtocol;
    }

    /**
     * Soft-deletes an area only if it has no live tables. A missing area and a non-empty area
     * return the same failure message, so callers cannot tell the two apart.
     */
    public synchronized ResponseProtocol deleteDinnerArea(String shopId, String areaId) {
        DinnerAreaEntity dinnerAreaEntity = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().queryBuilder()
                .where(DinnerAreaEntityDao.Properties.AreaId.eq(areaId), DinnerAreaEntityDao.Properties.ShopId.eq(shopId),
                        DinnerAreaEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        long tableCount = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.AreaId.eq(areaId), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .count();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // Example: if an area has two live tables, tableCount is 2 and the area stays. Once both
        // tables are deleted the count is 0 and the delete goes ahead.
        if (dinnerAreaEntity != null && tableCount == 0) {
            dinnerAreaEntity.setIsUpdated(1);
            dinnerAreaEntity.setTerminalUpdatedAt(CommonUtil.createTime());
            dinnerAreaEntity.setIsDeleted(1);
            dinnerAreaEntity.setDeletedAt(CommonUtil.createTime());
            long result = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().insertOrReplace(dinnerAreaEntity);
            responseProtocol.setCode(result > 0 ? 1 : 0);
            responseProtocol.setMsg(result > 0 ? "" : "删除失败");
        } else {
            responseProtocol.setCode(0);

            responseProtocol.setMsg("无法找到该区域或者该区域存在未删除桌位");
        }
        return responseProtocol;
    }

    /**
     * The map goes from area id to new sequence. Only live areas of this shop whose ids are keys
     * in the map are updated; map keys with no matching row are ignored.
     */
    public synchronized ResponseProtocol sortDinnerArea(String shopId, HashMap<String, Long> map) {
        List<DinnerAreaEntity> dinnerAreaEntities = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().queryBuilder()
                .where(DinnerAreaEntityDao.Properties.AreaId.in(map.keySet()), DinnerAreaEntityDao.Properties.ShopId.eq(shopId),
                        DinnerAreaEntityDao.Properties.IsDeleted.eq(0))
                .list();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (dinnerAreaEntities != null && !dinnerAreaEntities.isEmpty()) {
            for (DinnerAreaEntity areaEntity : dinnerAreaEntities) {
                // Every row returned by the query has its id among the map keys, so map.get finds
                // a value for each row it updates.
                areaEntity.setSequence(map.get(areaEntity.getAreaId()));
                areaEntity.setIsUpdated(1);
                areaEntity.setTerminalUpdatedAt(CommonUtil.createTime());
            }
            // All matched areas are written in one transaction, so a failure does not leave the
            // areas partly reordered.
            EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().insertOrReplaceInTx(dinnerAreaEntities);
            responseProtocol.setCode(1);
        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        return responseProtocol;
    }

    /**
     * Builds a new table with status 1, a fresh id and a fresh sequence. When tableInfo is given,
     * its layout fields are applied on top.
     */
    public synchronized ResponseProtocol createDinnerTable(String shopId, String areaId, String tableName, int maxPeopleNumber,
                                                           String remarks, String tableInfo) {
        DinnerTableEntity tableEntity = new DinnerTableEntity();
        tableEntity.setTableId(CommonUtil.createId());
        tableEntity.setAreaId(areaId);
        tableEntity.setName(tableName);
        tableEntity.setShopId(shopId);
        tableEntity.setPeopleNumber(maxPeopleNumber);
        tableEntity.setStatus(1);
        tableEntity.setRemarks(remarks);
        tableEntity.setIsDeleted(0);
        tableEntity.setTerminalCreatedAt(CommonUtil.createTime());
        tableEntity.setIsUpdated(1);
        tableEntity.setTerminalUpdatedAt(CommonUtil.createTime());
        tableEntity.setSequence(CommonUtil.createSequence());

        // tableInfo is parsed as a DinnerTableEntity JSON object, and only its style, geometry and
        // anchor fields are copied. Its id, name and area are ignored in favour of the arguments.
        if (!TextUtils.isEmpty(tableInfo)) {
            DinnerTableEntity tableInfoData = GsonUtil.fromJson(tableInfo, DinnerTableEntity.class);
            DinnerTableEntity dinnerTableEntity = GsonUtil.fromJson(tableInfo, DinnerTableEntity.class);
            tableEntity.setTableType(tableInfoData.getTableType());
            tableEntity.setShapeBackgroundColor(tableInfoData.getShapeBackgroundColor());
            tableEntity.setBorderColor(tableInfoData.getBorderColor());
            tableEntity.setTextColor(tableInfoData.getTextColor());
            tableEntity.setTextSize(tableInfoData.getTextSize());
            tableEntity.setLabel(tableInfoData.getLabel());
            tableEntity.setLeft(tableInfoData.getLeft());
            tableEntity.setTop(tableInfoData.getTop());
            tableEntity.setRight(tableInfoData.getRight());
            tableEntity.setBottom(tableInfoData.getBottom());
            tableEntity.setShapeAnchorArray(dinnerTableEntity.getShapeAnchorArray());
            tableEntity.setShapeDragAnchorArray(dinnerTableEntity.getShapeDragAnchorArray());
        }
        long result = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplace(tableEntity);
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.setCode(result > 0 ? 1 : 0);
        responseProtocol.setMsg(result > 0 ? "" : "添加失败");
        return responseProtocol;
    }


    /**
     * The three where calls are combined with AND. Code 1 carries the entity itself as data, and a
     * miss gives code 0.
     */
    public ResponseProtocol queryTableById(String shopId, String tableId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        DinnerTableEntity tableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId))
                .where(DinnerTableEntityDao.Properties.TableId.eq(tableId))
                .unique();
        if (tableEntity == null) {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("table is null");
            return responseProtocol;
        }
        responseProtocol.setCode(1);
        responseProtocol.setMsg("success");
        responseProtocol.setData(tableEntity);
        return responseProtocol;
    }

    /**
     * Returns the area's live tables in ascending sequence, serialized to a JSON string. Tables
     * with an order also get price, customer count and dish quantity filled in. An empty area
     * still returns code 1, with null data.
     */
    public ResponseProtocol queryDinnerTable(String shopId, String areaId) {
        List<DinnerTableEntity> tableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.AreaId.eq(areaId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(DinnerTableEntityDao.Properties.Sequence)
                .list();
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            for (DinnerTableEntity dinnerTableEntity : tableEntityList) {
                // A table with no orderId keeps its stored values for the computed fields.
                if (TextUtils.isEmpty(dinnerTableEntity.getOrderId())) {
                    continue;
                }
                OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                        .where(OrderEntityDao.Properties.OrderId.eq(dinnerTableEntity.getOrderId()),
                                OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0))
                        .unique();
                if (orderEntity == null) {
                    continue;
                }
                // Statuses 1 to 3 show the order's price as the table total. Every other status
                // shows totalPrice. Example: status 2 uses getPrice(), and status 4 uses
                // getTotalPrice().
                if (orderEntity.getStatus() < 4 && orderEntity.getStatus() > 0) {
                    dinnerTableEntity.setTableTotalPrice(orderEntity.getPrice());
                } else {
                    dinnerTableEntity.setTableTotalPrice(orderEntity.getTotalPrice());
                }
                dinnerTableEntity.setPrice(orderEntity.getPrice());
                dinnerTableEntity.setPrintingType(orderEntity.getPrintingType());
                dinnerTableEntity.setTableCustomerNumber(orderEntity.getCustomerNumber());
                // Only items with dishType 0 are counted. The query already filters on that, and
                // the loop checks it again.
                QueryBuilder<OrderItemEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                        .where(OrderItemEntityDao.Properties.OrderId.eq(dinnerTableEntity.getOrderId()),
                                OrderItemEntityDao.Properties.DishType.eq(0),
                                OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                OrderItemEntityDao.Properties.IsDeleted.eq(0));
                CloseableListIterator<OrderItemEntity> closeableListIterator = queryBuilder.listIterator();
                while (closeableListIterator != null && closeableListIterator.hasNext()) {
                    OrderItemEntity itemEntity = closeableListIterator.next();
                    if (itemEntity == null) {
                        continue;
                    }
                    if (itemEntity.getDishType() == 0) {
                        // The sum builds on whatever tableQuantity the entity already holds, and
                        // the cast to int is applied after each addition.
                        dinnerTableEntity.setTableQuantity((int) (dinnerTableEntity.getTableQuantity() + itemEntity.getQuantity()));
                    }
                }
            }
        }
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.setCode(1);
        responseProtocol.setData(tableEntityList == null || tableEntityList.isEmpty() ? null : GsonUtil.jsonToString(tableEntityList));
        return responseProtocol;
    }

    /**
     * Soft-deletes the given tables in one transaction, but only if every matched table has status
     * 1. The first table with another status stops the call before anything is written.
     */
    public synchronized ResponseProtocol deleteDinnerTable(String shopId, List<String> tableId) {
        List<DinnerTableEntity> tableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.TableId.in(tableId), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .list();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            for (DinnerTableEntity tableEntity : tableEntityList) {
                // Example: with tables A (status 1) and B (status 3), A is flagged in memory
                // first, then B returns code 0, and the batch write never runs.
                if (tableEntity.getStatus() != 1) {
                    responseProtocol.setCode(0);
                    responseProtocol.setMsg("桌子不是空闲状态");
                    return responseProtocol;
                }
                tableEntity.setIsUpdated(1);
                tableEntity.setTerminalUpdatedAt(CommonUtil.createTime());
                tableEntity.setIsDeleted(1);
                tableEntity.setDeletedAt(CommonUtil.createTime());
            }
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntityList);
            responseProtocol.setCode(1);
        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        return responseProtocol;
    }

    /**
     * Loads the live table by the id inside the passed entity and copies over its name, remarks,
     * scanOrder, seat count and all layout fields. Status, area, order and sequence are left
     * unchanged.
     */
    public synchronized ResponseProtocol modifyDinnerTable(String shopId, DinnerTableEntity dinnerTableEntity) {
        DinnerTableEntity tableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.TableId.eq(dinnerTableEntity.getTableId()), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (tableEntity != null) {
            tableEntity.setName(dinnerTableEntity.getName());
            tableEntity.setRemarks(dinnerTableEntity.getRemarks());
            tableEntity.setScanOrder(dinnerTableEntity.getScanOrder());
            tableEntity.setPeopleNumber(dinnerTableEntity.getPeopleNumber());
            tableEntity.setIsUpdated(1);
            tableEntity.setTerminalUpdatedAt(CommonUtil.createTime());

            tableEntity.setTableType(dinnerTableEntity.getTableType());
            tableEntity.setShapeBackgroundColor(dinnerTableEntity.getShapeBackgroundColor());
            tableEntity.setBorderColor(dinnerTableEntity.getBorderColor());
            tableEntity.setTextColor(dinnerTableEntity.getTextColor());
            tableEntity.setTextSize(dinnerTableEntity.getTextSize());
            tableEntity.setLabel(dinnerTableEntity.getLabel());
            tableEntity.setLeft(dinnerTableEntity.getLeft());
            tableEntity.setTop(dinnerTableEntity.getTop());
            tableEntity.setRight(dinnerTableEntity.getRight());
            tableEntity.setBottom(dinnerTableEntity.getBottom());
            tableEntity.setShapeAnchorArray(dinnerTableEntity.getShapeAnchorArray());
            tableEntity.setShapeDragAnchorArray(dinnerTableEntity.getShapeDragAnchorArray());
            long result = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplace(tableEntity);
            responseProtocol.setCode(result > 0 ? 1 : 0);
            responseProtocol.setMsg(result > 0 ? "" : "修改失败");
        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        return responseProtocol;
    }

    /**
     * Same field copy as modifyDinnerTable, applied to many tables. Ids with no live row are
     * skipped silently, and all the rest are written in one transaction.
     */
    public synchronized ResponseProtocol modifyDinnerAllTable(String shopId, List<DinnerTableEntity> dinnerTableEntityList) {
        List<DinnerTableEntity> tableList = new ArrayList<>();
        for (DinnerTableEntity entity : dinnerTableEntityList) {
            DinnerTableEntity tableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                    .where(DinnerTableEntityDao.Properties.TableId.eq(entity.getTableId()), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                            DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                    .unique();
            if (tableEntity != null) {
                tableEntity.setName(entity.getName());
                tableEntity.setRemarks(entity.getRemarks());
                tableEntity.setScanOrder(entity.getScanOrder());
                tableEntity.setPeopleNumber(entity.getPeopleNumber());
                tableEntity.setIsUpdated(1);
                tableEntity.setTerminalUpdatedAt(CommonUtil.createTime());

                tableEntity.setTableType(entity.getTableType());
                tableEntity.setShapeBackgroundColor(entity.getShapeBackgroundColor());
                tableEntity.setBorderColor(entity.getBorderColor());
                tableEntity.setTextColor(entity.getTextColor());
                tableEntity.setTextSize(entity.getTextSize());
                tableEntity.setLabel(entity.getLabel());
                tableEntity.setLeft(entity.getLeft());
                tableEntity.setTop(entity.getTop());
                tableEntity.setRight(entity.getRight());
                tableEntity.setBottom(entity.getBottom());
                tableEntity.setShapeAnchorArray(entity.getShapeAnchorArray());
                tableEntity.setShapeDragAnchorArray(entity.getShapeDragAnchorArray());

                tableList.add(tableEntity);
            }

        }

        ResponseProtocol responseProtocol = new ResponseProtocol();

        // Code 0 means either no id matched or the batch write threw. The exception is only
        // printed.
        if (!tableList.isEmpty()) {
            try {
                EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableList);
                responseProtocol.setCode(1);
                responseProtocol.setMsg("");
            } catch (Exception e) {
                responseProtocol.setCode(0);
                responseProtocol.setMsg("修改失败");
                e.printStackTrace();
            }

        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        return responseProtocol;
    }

    /**
     * Clears occupied tables back to status 1. Any other target status is refused before anything
     * changes. clearAll also lets tables in status 3 be cleared, and soft-deletes their orders if
     * no item has saveStatus 0.
     */
    public synchronized ResponseProtocol modifyDinnerTableStatus(String shopId, List<String> tableId, int status, boolean clearAll) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        boolean isPush = false;
        if (status != 1) {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("无法修改状态");
            return responseProtocol;
        }
        // Open links between orders and these tables are those with clearTableTime 0. They get
        // stamped with the clear time, so later link queries that filter on clearTableTime 0 no
        // longer return them.
        List<DinnerOrderTableEntity> dinnerOrderTableEntities = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                .where(DinnerOrderTableEntityDao.Properties.TableId.in(tableId), DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                        DinnerOrderTableEntityDao.Properties.ClearTableTime.eq(0))
                .list();
        long nowTime = CommonUtil.createTime();
        if (dinnerOrderTableEntities != null && !dinnerOrderTableEntities.isEmpty()) {
            for (DinnerOrderTableEntity entity : dinnerOrderTableEntities) {
                entity.setClearTableTime(nowTime);
                entity.setIsUpdated(1);
                entity.setTerminalUpdatedAt(CommonUtil.createTime());
            }
            EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(dinnerOrderTableEntities);
        }

        List<DinnerTableEntity> tableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.TableId.in(tableId), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .list();
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            for (DinnerTableEntity tableEntity : tableEntityList) {
                // Statuses 1 and 0 are left as they are. Example with clearAll false: A (1) is
                // skipped, B (2) is cleared, and C (3) stops the call with "还有绑定订单无法修改状态".
                if (tableEntity.getStatus() == 1 || tableEntity.getStatus() == 0) {
                } else if (tableEntity.getStatus() != 3 || clearAll) {
                    if (clearAll) {
                        List<OrderItemEntity> itemEntity = new ArrayList<>();
                        itemEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                        OrderItemEntityDao.Properties.IsDeleted.eq(0),
                                        OrderItemEntityDao.Properties.OrderId.eq(tableEntity.getOrderId())
                                        , OrderItemEntityDao.Properties.SaveStatus.eq(0))
                                .list();
                        // Checked only when clearAll is true. The order is soft-deleted only if
                        // none of its live items has saveStatus 0.
                        if (itemEntity.isEmpty()) {
                            OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                                    .where(OrderEntityDao.Properties.OrderId.eq(tableEntity.getOrderId()))
                                    .unique();
                            if (orderEntity != null) {
                                orderEntity.setIsDeleted(1);
                                orderEntity.setTerminalUpdatedAt(nowTime);
                                orderEntity.setIsUpdated(1);
                                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().update(orderEntity);
                            }
                        }
                    }
                    LogUtil.i("queryArea", "queryDinnerArea  clear time  : " + tableEntity.getTableId() + "   " + tableEntity.getStatus() + "     " + tableEntity.getClearTableTime());
                    // startTableTime is reset before the status check.
                    tableEntity.setStartTableTime(0);
                    if (tableEntity.getStatus() == 1) {
                        continue;
                    }
                    // The cleared table gets the clear time, the requested status (always 1 here)
                    // and an empty orderId. It is then passed to
                    // MultiOrderTableHelper.checkOccupyTable before the batch write.
                    tableEntity.setClearTableTime(nowTime);
                    tableEntity.setStatus(status);
                    tableEntity.setIsUpdated(1);
                    tableEntity.setTerminalUpdatedAt(nowTime);
                    tableEntity.setOrderId("");
                    MultiOrderTableHelper.INSTANCE.checkOccupyTable(tableEntity);
                    // isPush records that at least one table changed. It triggers the DataMapper
                    // broadcast and is returned to the caller through setPush.
                    isPush = true;

                } else {
                    responseProtocol.setCode(0);
                    responseProtocol.setMsg("还有绑定订单无法修改状态");
                    return responseProtocol;
                }
            }
            // Skipped tables are written back too, in the same transaction as the cleared ones.
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntityList);
            if (isPush) {
                // The floor plans show the cleared tables: drops the cached dinner/query/area answer and tells the terminals.
                DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, null);
            }
            responseProtocol.setCode(1);

        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        responseProtocol.setPush(isPush);
        return responseProtocol;
    }

    /**
     * Moves the tables to another area. Each moved table gets a new sequence from
     * CommonUtil.createSequence() in place of the one it had in its old area.
     */
    public synchronized ResponseProtocol modifyDinnerTableArea(String shopId, String tableAreaId, List<String> tableId) {
        List<DinnerTableEntity> tableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.TableId.in(tableId), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .list();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            for (DinnerTableEntity tableEntity : tableEntityList) {
                tableEntity.setAreaId(tableAreaId);
                tableEntity.setSequence(CommonUtil.createSequence());
                tableEntity.setIsUpdated(1);
                tableEntity.setTerminalUpdatedAt(CommonUtil.createTime());
            }
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntityList);
            responseProtocol.setCode(1);
        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到桌位数据");
        }
        return responseProtocol;
    }

    /**
     * Works like sortDinnerArea but on tables: the map goes from table id to sequence, and only
     * live tables of this shop that are found get updated.
     */
    public synchronized ResponseProtocol sortDinnerTable(String shopId, HashMap<String, Long> map) {
        List<DinnerTableEntity> tableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.TableId.in(map.keySet()), DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .list();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            for (DinnerTableEntity tableEntity : tableEntityList) {
                tableEntity.setSequence(map.get(tableEntity.getTableId()));
                tableEntity.setIsUpdated(1);
                tableEntity.setTerminalUpdatedAt(CommonUtil.createTime());
            }
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntityList);
            responseProtocol.setCode(1);
        } else {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该区域数据");
        }
        return responseProtocol;
    }

    /**
     * Looks up orders by id alone, with no shop or isDeleted filter, so soft-deleted orders are
     * returned too. It always returns code 1, even when the list is empty.
     */
    public ResponseProtocol<List<OrderEntity>> getTableOrderList(List<String> orderIdList) {
        List<OrderEntity> orderEntityList = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(orderIdList))
                .list();
        ResponseProtocol<List<OrderEntity>> responseProtocol = new ResponseProtocol<>();
        responseProtocol.setCode(1);
        responseProtocol.setData(orderEntityList);
        return responseProtocol;
    }

    /**
     * Merges the orders in orderIds into targetOrderId. Every check runs before the first write:
     * the target order must exist and isCanMerge must pass. Then the target is rebuilt, the
     * kitchen display is merged, the sources are closed, the delay-send timer starts, and
     * listeners are notified.
     */
    public synchronized ResponseProtocol mergeTables(String targetOrderId, List<String> orderIds, int taxRoundType,
                                                     int foodPriceRoundFormat, String shopId, String userId, String userName) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        Objects.requireNonNull(targetOrderId);
        // This changes the caller's list: the target id is removed so the target is never treated
        // as its own source. A null targetOrderId throws NullPointerException on the line above.
        orderIds.removeIf(id -> targetOrderId.equals(id));

        // Source tables are found through their live link rows in DinnerOrderTableEntity, by
        // joining on TableId. The target table is found the same way and is expected to be a
        // single row, or null when there is none.
        QueryBuilder<DinnerTableEntity> builder = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder();
        //桌子
        Join<DinnerTableEntity, DinnerOrderTableEntity> join = builder.join(DinnerOrderTableEntity.class, DinnerOrderTableEntityDao.Properties.TableId);
        join.where(DinnerOrderTableEntityDao.Properties.OrderId.in(orderIds), DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0));
        List<DinnerTableEntity> sourceTables = builder.list();

        QueryBuilder<DinnerTableEntity> builder2 = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder();
        Join<DinnerTableEntity, DinnerOrderTableEntity> join2 = builder2.join(DinnerOrderTableEntity.class, DinnerOrderTableEntityDao.Properties.TableId);
        join2.where(DinnerOrderTableEntityDao.Properties.OrderId.in(targetOrderId), DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0));
        DinnerTableEntity targetTable = builder2.unique();

        //订单集合
        List<OrderEntity> sourceOrders = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(orderIds))
                .list();
        OrderEntity targetOrder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(targetOrderId))
                .unique();
        // A missing target order returns code 0 before any check or write.
        if (targetOrder == null) {
            responseProtocol.setCode(0);
            responseProtocol.setMsg("没有找到该订单数据");
            return responseProtocol;
        }
        // isCanMerge writes the reason code and message into responseProtocol itself, so the
        // failure path only returns it.
        boolean isAllCanMerge = isCanMerge(targetTable, sourceTables, targetOrder, sourceOrders, responseProtocol);
        if (!isAllCanMerge) {
            return responseProtocol;
        }
        //原单数据
        List<OrderItemEntity> sourceOrderItems = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderItemEntityDao.Properties.OrderId.in(orderIds),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderAttrItemEntity> sourceOrderAttrItemEntities = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OrderId.in(orderIds), OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                .list();

        // The copies are the ones rewritten and attached to the target order. The originals keep
        // their old OPId values, which updateMergeTable needs to pair items with their attributes.
        List<OrderItemEntity> orderItemEntities = DeepCloneUtils.INSTANCE.cloneByType(sourceOrderItems, new TypeToken<List<OrderItemEntity>>() {
        }.getType());
        List<OrderAttrItemEntity> orderAttrItemEntities = DeepCloneUtils.INSTANCE.cloneByType(sourceOrderAttrItemEntities, new TypeToken<List<OrderAttrItemEntity>>() {
        }.getType());
        //更新目标桌所有数据
        updateTargetTable(targetOrder, orderItemEntities, orderAttrItemEntities, taxRoundType, foodPriceRoundFormat, shopId);
        //KDS合单

        KdsModel.getModel().mergeOrders(targetOrder, orderIds, orderItemEntities, orderAttrItemEntities, shopId);
        //更新原所有数据
        updateMergeTable(targetOrder, sourceOrders, sourceOrderItems, sourceOrderAttrItemEntities, sourceTables, userId, userName);
        //启动未发送商品发送定时器
        OrderDelaySendManager.Companion.getInstance().startTask();

        // Listeners hear about the table change first, then each affected order on the kitchen
        // display (target and sources), and finally the order change.
        DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
        KdsModel.getModel().notifyChange(targetOrder.getOrderId());
        for (OrderEntity sourceOrder : sourceOrders) {
            KdsModel.getModel().notifyChange(sourceOrder.getOrderId());
        }
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, null);

        responseProtocol.setCode(1);
        responseProtocol.setMsg("success");
        return responseProtocol;
    }

    /**
     * 处理目标桌数据
     */
    private void updateTargetTable(OrderEntity targetOrder, List<OrderItemEntity> orderItemEntities, List<OrderAttrItemEntity> orderAttrItemEntities,
                                   int taxRoundType, int foodPriceRoundFormat, String shopId) {
        // Copied items go after the items already on the target. Example: if the target's largest
        // sortPrimary is 30000, the first copied item gets 40000, the next 50000, and so on, and
        // each gets sortSecondary 1000.
        int sortPrimary = 0;
        if (orderItemEntities != null && !orderItemEntities.isEmpty()) {
            sortPrimary = GoodsSortHelper.INSTANCE.queryGoodsMaxSortPrimary(shopId, targetOrder.getOrderId()) + 10000;
        }
        long nowTime = CommonUtil.createTime();
        targetOrder.setIsUpdated(1);
        targetOrder.setTerminalUpdatedAt(nowTime);
        for (OrderItemEntity item : orderItemEntities) {
            // The old OPId must be captured before the new id is set. Both the attribute match
            // below and KDS merging through oldOpId depend on it.
            String oldOpid = item.getOPId();
            item.oldOpId = oldOpid;
            item.setOPId(CommonUtil.createId());
            item.setOrderId(targetOrder.getOrderId());
            item.setIsUpdated(1);
            item.setTerminalUpdatedAt(nowTime);
            item.setSortPrimary(sortPrimary);
            item.setSortSecondary(1000);
            sortPrimary += 10000;
            // First-level attributes are those whose OPId equals the item's old OPId. Each one is
            // moved to the new OPId and the target order, and gets a new itemId, which also
            // becomes its orderAttrId. The previous orderAttrId is kept in oldOrderAttrId.
            for (OrderAttrItemEntity attrItem : orderAttrItemEntities) {
                if (!attrItem.getOPId().equals(oldOpid)) {
                    continue;
                }
                // The attribute's old itemId is kept so that its own child attributes, whose OPId
                // points at it, can be found after the id changes.
                String oldItemId = attrItem.getItemId();
                attrItem.setOldOrderAttrId(attrItem.getOrderAttrId());
                attrItem.setOPId(item.getOPId());
                attrItem.setOrderId(targetOrder.getOrderId());
                attrItem.setItemId(CommonUtil.createId());
                attrItem.setOrderAttrId(attrItem.getItemId());
                attrItem.setIsUpdated(1);
                attrItem.setTerminalUpdatedAt(nowTime);
                // Second-level attributes are moved to the parent attribute's new itemId the same
                // way. Deeper levels are not walked.
                for (OrderAttrItemEntity attrItemTwo : orderAttrItemEntities) {
                    if (!attrItemTwo.getOPId().equals(oldItemId)) {
                        continue;
                    }
                    attrItemTwo.setOldOrderAttrId(attrItemTwo.getOrderAttrId());
                    attrItemTwo.setOPId(attrItem.getItemId());
                    attrItemTwo.setOrderId(targetOrder.getOrderId());
                    attrItemTwo.setItemId(CommonUtil.createId());
                    attrItemTwo.setOrderAttrId(attrItemTwo.getItemId());
                    attrItemTwo.setIsUpdated(1);
                    attrItemTwo.setTerminalUpdatedAt(nowTime);
                }
            }
        }
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntities);
        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(orderAttrItemEntities);
        // The target's full live item and attribute lists are read back, including the newly
        // written copies, so the totals below cover both old and merged goods.
        List<OrderItemEntity> sourceOrderItems = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderItemEntityDao.Properties.OrderId.eq(targetOrder.getOrderId()),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderAttrItemEntity> sourceOrderAttrItems = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OrderId.eq(targetOrder.getOrderId()), OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        // calculateOrder recomputes the target order from all of its items and attributes. The
        // items are written again afterwards, along with the order, so the recalculated values are
        // stored.
        SettleUtil.INSTANCE.calculateOrder(targetOrder, sourceOrderItems, sourceOrderAttrItems);
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(sourceOrderItems);
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(targetOrder);
    }

    /**
     * 处理原桌数据（包括xx合并xx，原桌释放）
     */
    private void updateMergeTable(OrderEntity targetOrderEntity, List<OrderEntity> orderEntities, List<OrderItemEntity> orderItemEntities,
                                  List<OrderAttrItemEntity> orderAttrItemEntities, List<DinnerTableEntity> sourceTables,
                                  String userId, String userName) {
        // One timestamp is shared by all source rows changed in this pass.
        long nowTime = CommonUtil.createTime();
        //更新原单商品及其属性
        for (OrderItemEntity orderItemEntity : orderItemEntities) {
            // Each original source item and its attributes are marked with dealMethod 1 and
            // dishType 1. Items are paired with attributes by OPId, and parent attributes with
            // child attributes by itemId, which is the same two-level walk updateTargetTable does.
            updateGoodItem(orderItemEntity, orderItemEntity.getSaveStatus(), nowTime);
            for (OrderAttrItemEntity orderAttrItemEntity : orderAttrItemEntities) {
                if (!orderItemEntity.getOPId().equals(orderAttrItemEntity.getOPId())) {
                    continue;
                }
                updateGoodItem(orderAttrItemEntity, orderItemEntity.getSaveStatus(), nowTime);
                for (OrderAttrItemEntity twoOrderAttrItemEntity : orderAttrItemEntities) {
                    if (twoOrderAttrItemEntity.getOPId().equals(orderAttrItemEntity.getItemId())) {
                        updateGoodItem(twoOrderAttrItemEntity, orderItemEntity.getSaveStatus(), nowTime);
                    }
                }
            }
        }
        // Every source item and attribute is written back, including attributes that matched no
        // item and so kept their old values.
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntities);
        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(orderAttrItemEntities);
        //修改即将合并的原单
        for (OrderEntity orderEntity : orderEntities) {
            // Source orders get status 10 and a back note naming the target order, the user and
            // the US-formatted time. That note is appended to any existing note with ";" as the
            // separator.
            orderEntity.setStatus(10);
            // The card number is added in parentheses only when it is present. Example: target
            // order number 57 with card "B3", merged by a user named "cashier", gives "Merged into
            // #57(B3) by cashier at " followed by the formatted time.
            String cardNumStr = (targetOrderEntity.getCardNum() == null || TextUtils.isEmpty(targetOrderEntity.getCardNum())) ? "" : "(" + targetOrderEntity.getCardNum() + ")";
            String message = "Merged into #" + targetOrderEntity.getOrderNo() + cardNumStr + " by " + userName + " at " + TimeUtils.INSTANCE.getUSTime(System.currentTimeMillis());
            orderEntity.setNote((TextUtils.isEmpty(orderEntity.getNote()) ? "" : orderEntity.getNote() + ";") + message);
            orderEntity.setBackNote(message);
            orderEntity.setBackTime(nowTime);
            orderEntity.setBackUserId(userId);
            orderEntity.setBackUsername(userName);
            orderEntity.setDealMethod(1);
            orderEntity.setIsUpdated(1);
            orderEntity.setTerminalUpdatedAt(nowTime);
        }
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderEntities);
        //释放原桌
        for (DinnerTableEntity sourceTable : sourceTables) {
            // Each source table is freed back to status 1 with no order, its start time is reset,
            // and it is stamped with the clear time.
            sourceTable.setStartTableTime(0);
            sourceTable.setClearTableTime(nowTime);
            sourceTable.setStatus(1);
            sourceTable.setIsUpdated(1);
            sourceTable.setTerminalUpdatedAt(nowTime);
            sourceTable.setOrderId("");
        }
        EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(sourceTables);
    }

    /**
     * Both entity types get the same four fields set. Anything that is not an OrderItemEntity is
     * cast to OrderAttrItemEntity, so another type would throw ClassCastException. saveStatus does
     * not affect the result.
     */
    private void updateGoodItem(Object object, int saveStatus, long nowTime) {
        if (object instanceof OrderItemEntity) {
            ((OrderItemEntity) object).setDealMethod(1);
            ((OrderItemEntity) object).setDishType(1);
            ((OrderItemEntity) object).setIsUpdated(1);
            ((OrderItemEntity) object).setTerminalUpdatedAt(nowTime);
        } else {
            ((OrderAttrItemEntity) object).setDealMethod(1);
            ((OrderAttrItemEntity) object).setDishType(1);
            ((OrderAttrItemEntity) object).setIsUpdated(1);
            ((OrderAttrItemEntity) object).setTerminalUpdatedAt(nowTime);
        }

    }

    /**
     * 是否可以合并
     */
    private boolean isCanMerge(DinnerTableEntity targetTables, List<DinnerTableEntity> sourceTables, OrderEntity targetOrder,
                               List<OrderEntity> sourceOrders, ResponseProtocol responseProtocol) {
        //桌子集合
        List<DinnerTableEntity> tableList = new ArrayList<>(sourceTables);
        // A null target table is left out, so only tables that were found are checked. A null
        // target order is dropped the same way.
        if (targetTables != null) {
            tableList.add(targetTables);
        }
        //订单集合
        List<OrderEntity> orderList = new ArrayList<>(sourceOrders);
        if (targetOrder != null) {
            orderList.add(targetOrder);
        }
        //cantMerge reason map
        Map<String, String> cantMergeMap = new HashMap<>();
        //检测桌子
        for (DinnerTableEntity table : tableList) {
            // Every table must have an order and status 3. A failing table is keyed by its name
            // with reason "1".
            if (TextUtils.isEmpty(table.getOrderId()) || table.getStatus() != 3) {
                cantMergeMap.put(table.getName(), "1");
            }
        }

        //检测订单
        for (OrderEntity order : orderList) {
            // Orders are keyed by card number when they have one, or by "#" plus the order number
            // otherwise.
            String orderStr = (order.getCardNum() == null || TextUtils.isEmpty(order.getCardNum())) ? "#" + order.getOrderNo() : order.getCardNum();
            //canLock  isCanMerge
            if (!isOrderUnLock(order)) {
                cantMergeMap.put(orderStr, "2");
            }
            // Reason "1" goes in after the lock reason "2" under the same key, so an order that is
            // both locked and not mergeable ends up with "1".
            if (!isOrderCanMerge(order)) {
                cantMergeMap.put(orderStr, "1");
            }
            //如果cantMergeMap中包含卡号，则将其转换为订单号加卡号
            if (!TextUtils.isEmpty(order.getCardNum()) && cantMergeMap.containsKey(order.getCardNum())) {
                // A key that is a card number is rewritten to show the order number too. Example:
                // order 12 with card "A7" that is locked goes from "A7"→"2" to "#12(A7)"→"2".
                String reason = cantMergeMap.remove(order.getCardNum());
                cantMergeMap.put("#" + order.getOrderNo() + "(" + order.getCardNum() + ")", reason);
            }

        }

        if (cantMergeMap.isEmpty()) {
            return true;
        } else {
            // Code 3 is used when every reason is "2", meaning only locks block the merge. Any
            // reason "1" gives code 0.
            boolean isTableNoPrompt = !cantMergeMap.containsValue("1");
            responseProtocol.setCode(isTableNoPrompt ? 3 : 0);

            // The message is all blocking keys joined by spaces, in HashMap key order, which is
            // not fixed.
            responseProtocol.setMsg(String.join(" ", cantMergeMap.keySet()));
            return false;
        }
    }


    /**
     * An order counts as unlocked only when LockOrderRecord has neither a requesting MSN nor a
     * holding MSN for its id.
     */
    private boolean isOrderUnLock(OrderEntity order) {
        return TextUtils.isEmpty(LockOrderRecord.INSTANCE.getRequestMsn(order.orderId)) && TextUtils.isEmpty(LockOrderRecord.INSTANCE.getHolderMsn(order.orderId));
    }

    /**
     * 是否可以合并
     */
    private boolean isOrderCanMerge(OrderEntity order) {
        // An order can be merged only if it has originType other than 1, status 4, paymentStatus
        // 1, splitType 0, and zero member points and coupon deduction. The amounts are compared
        // with BigDecimal.compareTo, so "0.00" also counts as zero, and a null amount is read as
        // "0" through CommonUtil.checkNull.
        return !(order.getOriginType() == 1
                || order.getStatus() != 4
                || order.getPaymentStatus() != 1 || order.getSplitType() != 0
                || new BigDecimal(CommonUtil.checkNull(order.getUsedMemberPoint(), "0")).compareTo(new BigDecimal(0)) != 0
                || new BigDecimal(CommonUtil.checkNull(order.getCouponDeductPrice(), "0")).compareTo(new BigDecimal(0)) != 0);
    }
}
