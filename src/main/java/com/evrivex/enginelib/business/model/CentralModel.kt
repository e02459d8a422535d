/*
 * Stores, reads and deletes message-centre rows for a shop through the greenDAO
 * InfoCenterEntityDao. Each outcome is wrapped in a ResponseProtocol whose code is 1 on success
 * and 0 on rejection. saveMessage parses the incoming JSON and looks for an existing row within
 * the shop: by clientOrderId for order saves, by infoId for other types. It then inserts a new row
 * or overwrites the one it found. Incoming calls are first screened against an in-memory history
 * shared by every instance, so a repeated number inside the window returns the earlier id without
 * touching the database. Inserts, deletions and mark-all-read end in pushBroadcast, which recounts
 * read and unread rows and sends the counts through DataMapper; updating an existing row does not
 * broadcast.
 */
package com.evrivex.enginelib.business.model

import android.text.TextUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.enginelib.entity.InfoCenterUnReadAndReadCountEntity
import com.evrivex.enginelib.gen.InfoCenterEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import java.time.Duration
import java.time.Instant
import org.json.JSONObject

/**
 * 接收app端发来的消息
 */
class CentralModel {


    /**
     * Held in the companion, so the call history is shared by all CentralModel instances and lasts
     * as long as the class stays loaded.
     */
    companion object {
        /**
         * 最大存储数量 50 个
         */
        const val MAX_HISTORY_STORE = 50

        /**
         * 10 秒以内的相同来电防重
         */
        const val CALLER_DUPlICTE_PREVENTION = 10


        /**
         * 来电历史缓存
         */
        private val incomingHistory: MutableList<IncommingCallCacheBean> =
            mutableListOf()
    }

    /**
     * One remembered incoming call: the infoId it was saved under, the caller number and the
     * epoch-millisecond time the save began.
     */
    private data class IncommingCallCacheBean(
        val id: String,
        val phone: String,
        val create: Long
    )


    /**
     * 保存信息
     * */
    fun saveMessage(shopId: String?, saveData: String?): ResponseProtocol<Any> {
        val resultProtocol = ResponseProtocol<Any>()

        /**
         * Captured once, so the duplicate check and the cache entry use the same instant.
         */
        val createTime = System.currentTimeMillis()

        if (TextUtils.isEmpty(saveData)) {
            resultProtocol.code = 0
            resultProtocol.msg = "data is null"
            return resultProtocol
        }

        val saveOrderBean = GsonUtil.fromJson(saveData, InfoCenterEntity::class.java)

        var isNew = true

        val infoCenterEntityQueryBuilder =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao
                .queryBuilder()

        var isExistData: InfoCenterEntity? = null

        /**
         * Formatted timestamp from CommonUtil, used as createTime only for new rows and as
         * updateTime on every save.
         */
        val dateTime = CommonUtil.createTime()


        if (saveOrderBean.type == InfoCenterTypeEnum.CALL_HISTORY.type) {

            // org.json throws JSONException if data is not a JSON object or lacks incomingPhone,
            // and nothing here catches it.
            val incommingCallEntity = JSONObject(saveOrderBean.data)

            val incommingPhone = incommingCallEntity.getString("incomingPhone")

            /**
             * 检查10秒内是否有重复的来电
             */
            val queryIncomineCacheBean = incomingHistory.firstOrNull {
                // 同一个号码 10秒内的来电 - 说明有重复
                it.phone == incommingPhone && Duration.between(
                    Instant.ofEpochMilli(
                        it.create
                    ),
                    Instant.ofEpochMilli(
                        createTime // 当前时间
                    )
                ).seconds < CALLER_DUPlICTE_PREVENTION
            }

            // Duration.seconds truncates, so the window is just under 10000 ms. A cached call at
            // 1000 ms and a new one at 9999 ms give 8 s and are rejected as a repeat, while 11000
            // ms gives 10 s and is saved. A repeat still reports code 1 with the earlier infoId,
            // so callers see it as success.
            if (queryIncomineCacheBean != null) {
                resultProtocol.code = 1
                resultProtocol.msg = "callerid is repeat"
                resultProtocol.data = queryIncomineCacheBean.id
                return resultProtocol
            }
        }


        // clientOrderId 和 infoId 都不存在的情况下，新增
        if (saveOrderBean.type == InfoCenterTypeEnum.SAVE_ORDER.type) {

            // Order saves are matched by clientOrderId, so a missing one cannot be matched and is
            // refused.
            if (TextUtils.isEmpty(saveOrderBean.clientOrderId)) {
                resultProtocol.code = 0
                resultProtocol.msg = "clientOrderId is null"
                return resultProtocol
            }

            infoCenterEntityQueryBuilder.where(
                InfoCenterEntityDao.Properties.ClientOrderId
                    .eq(saveOrderBean.clientOrderId)
            )

            infoCenterEntityQueryBuilder.where(
                InfoCenterEntityDao.Properties.ShopId
                    .eq(shopId)
            )

            // Matches by clientOrderId within this shop. unique() gives null when no row matches,
            // and the order is then inserted as new.
            isExistData = infoCenterEntityQueryBuilder.unique()
        } else {
            // For other types an empty infoId means a new row. A given infoId must already exist
            // in this shop, otherwise the save is refused rather than creating a row under that
            // id.
            if (!TextUtils.isEmpty(saveOrderBean.infoId)) {
                infoCenterEntityQueryBuilder
                    .where(InfoCenterEntityDao.Properties.InfoId.eq(saveOrderBean.infoId))

                infoCenterEntityQueryBuilder
                    .where(InfoCenterEntityDao.Properties.ShopId.eq(shopId))

                isExistData = infoCenterEntityQueryBuilder.unique()

                if (isExistData == null) {
                    resultProtocol.code = 0
                    resultProtocol.msg = "infoId not is exists"
                    return resultProtocol
                }
            }
        }

        /**
         * New rows get a generated infoId and createTime. An existing row keeps its own infoId and
         * createTime, and only the fields assigned below are overwritten.
         */
        if (isExistData == null) {
            saveOrderBean.infoId = CommonUtil.createId()
            saveOrderBean.createTime = dateTime
            isExistData = saveOrderBean
        } else {
            isNew = false
        }



        // 记录最近 50 个来电信息
        if (saveOrderBean.type == InfoCenterTypeEnum.CALL_HISTORY.type) {

            val incommingCallEntity = JSONObject(saveOrderBean.data)

            val incommingPhone = incommingCallEntity.getString("incomingPhone")
            // Newest entries go first at index 0. Each save adds exactly one entry, so removing a
            // single tail entry keeps the list at MAX_HISTORY_STORE.
            incomingHistory.add(
                0, IncommingCallCacheBean(
                    id = isExistData!!.infoId, phone = incommingPhone,
                    create = createTime
                )
            )

            if (incomingHistory.size > MAX_HISTORY_STORE) {
                incomingHistory.removeLast()
            }
        }

        /**
         * Every field below is copied from the request, nulls included, so an update replaces
         * rather than merges. shopId always comes from the argument, not the payload.
         */
        isExistData?.clientOrderId = saveOrderBean.clientOrderId

        isExistData?.type = saveOrderBean.type

        isExistData?.data = saveOrderBean.data

        isExistData?.orderId = saveOrderBean.orderId

        isExistData?.msn = saveOrderBean.msn

        isExistData?.userId = saveOrderBean.userId

        isExistData?.userName = saveOrderBean.userName

        isExistData?.operationReason = saveOrderBean.operationReason

        isExistData?.readStatus = saveOrderBean.readStatus

        isExistData?.updateTime = dateTime

        isExistData?.shopId = shopId


        // 先保存
        EngineHelper.instance.getDaoSession().infoCenterEntityDao.insertOrReplace(isExistData)


        /**
         * Only inserts trigger the count broadcast; updating an existing row does not, even when
         * its readStatus changed.
         */
        if (isNew) {
            // 说明是新数据

            pushBroadcast(shopId)

        }


        resultProtocol.msg = "success"
        resultProtocol.code = 1

        /**
         * Returns the stored row's infoId, which for a new row is the freshly generated one.
         */
        resultProtocol.data = isExistData?.infoId


        return resultProtocol
    }


    /**
     * @param infoIdOrOrderId 单号或者id
     * @param deleteType 删除类型 0 订单id（clientOrderId） 1 info id
     * */
    private fun deleteMessage(
        shopId: String?,
        infoIdOrOrderId: String?,
        deleteType: Int
    ): ResponseProtocol<Any> {

        val resultProtocol = ResponseProtocol<Any>()

        // 如果 orderId 为 null 或者 空字符串，认为是无效订单，直接返回错误
        if (infoIdOrOrderId.isNullOrEmpty()) {
            resultProtocol.code = 0
            resultProtocol.msg = "saveOrderId is null"
            return resultProtocol
        }

        val saveOrderEntityDao =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao


        //重要：使用QueryBuilder标识条件
        val queryBuilder = saveOrderEntityDao.queryBuilder()

        queryBuilder.where(InfoCenterEntityDao.Properties.ShopId.eq(shopId))

        // deleteType 0 matches clientOrderId, and any other value matches infoId. Both forms are
        // also restricted to shopId.
        if (deleteType == 0) {

            queryBuilder.where(InfoCenterEntityDao.Properties.ClientOrderId.eq(infoIdOrOrderId))

        } else {

            queryBuilder.where(InfoCenterEntityDao.Properties.InfoId.eq(infoIdOrOrderId))

        }


        val order = queryBuilder.unique()


        // 如果查询不到，说明数据不存在，直接返回错误
        if (order == null) {
            resultProtocol.code = 0
            resultProtocol.msg = "Order with ID $infoIdOrOrderId not found"
            return resultProtocol
        }


        // 删除数据库中的记录
        try {
            saveOrderEntityDao.delete(order)
            resultProtocol.code = 1
            resultProtocol.msg = "Order with ID $infoIdOrOrderId successfully deleted"
        } catch (e: Exception) {
            resultProtocol.code = 0
            resultProtocol.msg = "Failed to delete order: " + e.message
        }


        // Reached after a successful delete and after a caught exception alike, so counts are
        // broadcast either way.
        pushBroadcast(shopId)

        return resultProtocol
    }


    /**
     * @param clientOrderId 订单id
     * 删除
     * */
    fun deleteMessageByClientOrderId(shopId: String?, clientOrderId: String): ResponseProtocol<Any> {

        return deleteMessage(shopId, clientOrderId, 0)
    }


    /**
     * @param infoId 创建id {@link InfoCenterEntity#infoId}
     * 删除一条消息
     * */
    fun deleteMessage(shopId: String?, infoId: String): ResponseProtocol<Any> {

        return deleteMessage(shopId, infoId, 1)
    }


    /**
     * 删除多条消息
     * */
    fun deleteAllMessages(shopId: String?, idList: List<String>?): ResponseProtocol<Any> {

        val resultProtocol = ResponseProtocol<Any>()

        if (idList.isNullOrEmpty()) {

            resultProtocol.code = 0
            resultProtocol.msg = "id list is null or empty"

            return resultProtocol
        }


        val saveOrderEntityDao =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao

        var qb = saveOrderEntityDao.queryBuilder()

        // 查询要删除的消息
        qb = qb.where(
            InfoCenterEntityDao.Properties.ShopId.eq(shopId),
            InfoCenterEntityDao.Properties.InfoId.`in`(idList)
        )


        // Only ids that exist in this shop are found. Unknown ids and ids from other shops are
        // skipped without error, and the reported count covers found rows only.
        val existingOrders = qb.list()

        if (existingOrders.isNullOrEmpty()) {

            resultProtocol.code = 0
            resultProtocol.msg = "no orders found for deletion"

            return resultProtocol
        }


        // Removes all found rows in one transaction.
        saveOrderEntityDao.deleteInTx(existingOrders)


        pushBroadcast(shopId)

        resultProtocol.code = 1
        resultProtocol.msg = "Successfully deleted ${existingOrders.size} orders."

        return resultProtocol
    }


    /**
     * 获取一条消息
     * */
    fun getMessage(stopId: String?, infoId: String?): ResponseProtocol<Any> {

        val resultProtocol = ResponseProtocol<Any>()

        val saveOrderEntityDao =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao
        //重要：使用QueryBuilder标识条件
        val queryBuilder = saveOrderEntityDao.queryBuilder()

        queryBuilder.where(InfoCenterEntityDao.Properties.ShopId.eq(stopId))

        queryBuilder.where(InfoCenterEntityDao.Properties.InfoId.eq(infoId))

        // A missing row still yields code 1, with null data.
        val entity = queryBuilder.unique()

        resultProtocol.code = 1

        resultProtocol.data = entity

        return resultProtocol
    }


    /**
     * 获取所有消息
     * @param shopId 店铺id
     * @param type 消息类型
     * @param pageIndex 页码
     * @param pageSize 数量
     * */
    fun getAllMessages(
        shopId: String?,
        type: String,
        pageIndex: Int,
        pageSize: Int
    ): ResponseProtocol<Any> {

        val result = ResponseProtocol<Any>()

        val saveOrderEntityDao =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao

        // 构建查询
        val queryBuilder = saveOrderEntityDao.queryBuilder()

        // 添加过滤条件 shopId

        queryBuilder.where(
            InfoCenterEntityDao.Properties.ShopId.eq(shopId),
        )


        // type must parse as an integer; otherwise toInt throws NumberFormatException.
        queryBuilder.where(
            InfoCenterEntityDao.Properties.Type.eq(type.toInt()),
        )


        if (pageSize > 0) {
            // 添加分页
            queryBuilder.limit(pageSize)
            // pageIndex is zero-based: pageIndex 2 with pageSize 20 skips 40 rows and returns up
            // to 20. A pageSize of 0 or less returns every matching row.
            queryBuilder.offset(pageIndex * pageSize)
        }


        // SAVE_ORDER 根据原始信息展示 - 代表的是插入单据的顺序。
        if (InfoCenterTypeEnum.of(type.toInt()) != InfoCenterTypeEnum.SAVE_ORDER) {

            // 按照创建时间降序
            queryBuilder.orderDesc(InfoCenterEntityDao.Properties.CreateTime)

        }


        // 执行查询
        val orders = queryBuilder.list()


        // 返回数据列表
        result.code = 1

        result.data = orders

        return result
    }


    /**
     * 获取所有未读和已读消息数量
     * */
    fun getUnReadAndReadCount(shopId: String?): ResponseProtocol<Any> {

        val result = ResponseProtocol<Any>()

        val saveOrderEntityDao =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao

        // 构建查询
        val queryBuilder = saveOrderEntityDao.queryBuilder().where(
            InfoCenterEntityDao.Properties.ShopId.eq(shopId),
            InfoCenterEntityDao.Properties.ReadStatus.eq(0)
        )


        // Counts rows with readStatus 0 here and rows with 1 below. Rows with any other status
        // fall in neither count.
        val unReadCount = queryBuilder.count()

        // 构建查询
        val readCountQueryBuilder = saveOrderEntityDao.queryBuilder().where(
            InfoCenterEntityDao.Properties.ShopId.eq(shopId),
            InfoCenterEntityDao.Properties.ReadStatus.eq(1)
        )


        val readCount = readCountQueryBuilder.count()


        val infoCenterUnReadAndReadCountEntity = InfoCenterUnReadAndReadCountEntity()

        infoCenterUnReadAndReadCountEntity.unReadCount = unReadCount
        infoCenterUnReadAndReadCountEntity.readCount = readCount


        // 返回数量统计
        result.code = 1

        result.data = infoCenterUnReadAndReadCountEntity

        return result
    }


    /**
     * 全部已读
     * @param idList 当前未使用，店铺下所有未读消息都会置为已读
     * */
    fun clearUnreadStatus(shopId: String?, idList: List<String>?): ResponseProtocol<Any> {

        val result = ResponseProtocol<Any>()


        val saveOrderEntityDao =
            EngineHelper.instance.getDaoSession().infoCenterEntityDao

        // 获取所有未读消息

        val qb = saveOrderEntityDao.queryBuilder().where(
            InfoCenterEntityDao.Properties.ShopId.eq(shopId),
            InfoCenterEntityDao.Properties.ReadStatus.eq(0)
        )

        // Loads every unread row of the shop, sets each to 1 and writes them back in one
        // transaction.
        val unreadOrders = qb.list()

        if (!unreadOrders.isNullOrEmpty()) {
            // 更新所有未读消息的readStatus为已读
            for (order in unreadOrders) {
                order.readStatus = 1 // 设置为已读
            }
            saveOrderEntityDao.updateInTx(unreadOrders)
        }


        // Broadcasts even when nothing was unread.
        pushBroadcast(shopId)

        result.code = 1

        result.msg = "Success"

        return result
    }


    /**
     * 消息更新通知
     * */
    fun pushBroadcast(shopId: String?) {

        // Reads fresh counts from the database, so it must run after a change is written if the
        // broadcast is to reflect it. The serialized InfoCenterUnReadAndReadCountEntity is the
        // payload.
        val unReadAndReadCount = getUnReadAndReadCount(shopId)

        // 1016: 消息更新通知的消息类型
        DataMapper.instance.changeAll(
            1016,
            GsonUtil.jsonToString(unReadAndReadCount.data)
        )


    }


}
