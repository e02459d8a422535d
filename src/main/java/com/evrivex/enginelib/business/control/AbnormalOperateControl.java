/*
 * Handles the single label abnormaloperate/update. Its remark parameter picks an action on locally
 * stored AbnormalOperationEntity rows, and its data parameter carries the payload. An add parses
 * data as a JSON list and writes every entity with insertOrReplace inside one database
 * transaction. A del treats data itself as an order id and deletes the matching rows in one
 * statement, also inside a transaction. Both write paths take the DaoSession from EngineHelper,
 * end the transaction only if one is still open, and clear the session afterwards; write errors
 * are logged and swallowed, so the caller gets the success response either way.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.AbnormalOperationEntity;
import com.evrivex.enginelib.gen.AbnormalOperationEntityDao;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.DateUtil;
import com.evrivex.loglib.util.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * 异常服务数据对应的业务处理
 */
public class AbnormalOperateControl implements IControl {

    /**
     * Any other label returns null, and a missing remark or data also returns null rather than an
     * error response. Once both are present, a remark that matches no case still reaches the code
     * 1 success response.
     */
    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> param) {

        if (label.equals("abnormaloperate/update")) {
            String type = param.get("remark");
            String data = param.get("data");

            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(data)) {
                LogUtils.log("generateResponse type is null or PARAM_DATA is null");
                return null;
            }

            LogUtils.log("generateResponse:"+type+","+data);

            switch (type) {
                case "add":

                    // fromJsonList turns the data text into entities; a null or empty result is
                    // skipped inside addAbnormalOperationEntity, which then writes nothing.
                    List<AbnormalOperationEntity> list = GsonUtil.fromJsonList(data, AbnormalOperationEntity.class);

                    addAbnormalOperationEntity(list);

                    break;

                case "del":
                    LogUtils.log("del AbnormalOperationEntity:"+data);
                    // The whole data string is used as the order id; it is not parsed as JSON
                    // here.
                    deleteAbnormalOperationEntity(data);

                    break;
                case "update":
                    LogUtils.log("update AbnormalOperationEntity:"+data);

                    break;
            }

            ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
            responseProtocol.code = 1;
            responseProtocol.msg = "success";

            return responseProtocol;
        }

        return null;
    }

    /**
     * 添加
     * @param listData
     */
    void addAbnormalOperationEntity(List<AbnormalOperationEntity> listData) {
        // A null or empty list opens no transaction and only logs.
        if (listData != null && !listData.isEmpty()) {
            LogUtils.log("addAbnormalOperationEntity size="+listData.size());

             DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
            try {
                // One transaction wraps all inserts. If any insert throws, endTransaction runs
                // without setTransactionSuccessful, so every earlier insert of this batch is
                // rolled back.
                daoSession.getDatabase().beginTransaction();

                for (AbnormalOperationEntity entity : listData) {
                      // strTime is formatted from the entity's numeric time field with the pattern
                      // yyyy-MM-dd HH:mm:ss. strUpdatedTime copies it, so a newly added row starts
                      // with matching created and updated texts.
                      entity.strTime = DateUtil.formatLongTimeWithSimpleDateFormat(entity.time, "yyyy-MM-dd HH:mm:ss");
                    entity.strUpdatedTime = entity.strTime;

                        // insertOrReplace overwrites any stored row with the same primary key, so
                        // resending an entity updates it instead of failing on a duplicate key.
                        LogUtils.log("add AbnormalOperationEntity:"+ EngineHelper.getInstance().getDaoSession().getAbnormalOperationEntityDao().insertOrReplace(entity));
                }

                daoSession.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("lnn", "addAbnormalOperationEntity:" + e.getMessage());
            } finally {
                // The inTransaction guard skips endTransaction when beginTransaction itself failed
                // and no transaction is open.
                if (daoSession.getDatabase().inTransaction()) {
                    daoSession.getDatabase().endTransaction();
                }
                // clear empties the session's cached entities, so later reads on this shared
                // session load the rows just written instead of older cached copies.
                daoSession.clear();
            }
        }
        LogUtils.log("addAbnormalOperationEntity 10");
    }

    /**
     * 删除
     *
     * @param clientOrderId
     */
    void deleteAbnormalOperationEntity(String clientOrderId) {
        if (TextUtils.isEmpty(clientOrderId)) {
            LogUtils.error("updateAbnormalOperationEntity error="+clientOrderId);
            return ;
        }
        LogUtils.log("deleteAbnormalOperationEntity id="+clientOrderId);
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        try {
            daoSession.getDatabase().beginTransaction();

            // The delete runs as one SQL statement on the OrderId column.
            // executeDeleteWithoutDetachingEntities leaves cached entities in place, and the
            // daoSession.clear in finally then discards them.
            EngineHelper.getInstance().getDaoSession().getAbnormalOperationEntityDao().queryBuilder()
                    .where(AbnormalOperationEntityDao.Properties.OrderId.eq(clientOrderId)).buildDelete().executeDeleteWithoutDetachingEntities();

            daoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("lnn", "deleteAbnormalOperationEntity:" + e.getMessage());
        } finally {
            if (daoSession.getDatabase().inTransaction()) {
                daoSession.getDatabase().endTransaction();
            }
            daoSession.clear();
        }
        LogUtils.log("deleteAbnormalOperationEntity 10");
    }

    /**
     * Moves every row stored under clientOrderId to newOrderId and stamps strUpdatedTime with the
     * current time in yyyy-MM-dd HH:mm:ss. Both ids must be non-empty or nothing is queried.
     * updateInTx writes the whole list in a single transaction.
     */
    void updateAbnormalOperationEntity(String newOrderId, String clientOrderId) {
        if (TextUtils.isEmpty(newOrderId) || TextUtils.isEmpty(clientOrderId)) {
            LogUtils.error("updateAbnormalOperationEntity error="+newOrderId+","+clientOrderId);
            return ;
        }
        LogUtils.log("updateAbnormalOperationEntity orderId:"+newOrderId+", clientOrderId="+clientOrderId);

        List<AbnormalOperationEntity> list = EngineHelper.getInstance().getDaoSession().getAbnormalOperationEntityDao().queryBuilder()
                .where(AbnormalOperationEntityDao.Properties.OrderId.eq(clientOrderId)).list();

        if (list != null) {
            for (AbnormalOperationEntity entity:list) {
                entity.orderId = newOrderId;
                entity.strUpdatedTime = DateUtil.formatLongTimeWithSimpleDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            }

            EngineHelper.getInstance().getDaoSession().getAbnormalOperationEntityDao().updateInTx(list);

            LogUtils.log("updateAbnormalOperationEntity ok:"+list.size());
        }

    }
}
