/*
 * Builds the order-member link record that matches an order's current member and returns it
 * without saving it. processMember loads the live record for the order and shop. It picks one of
 * four cases from whether the order has a member and whether a record exists, then stamps the
 * update flag and time on the resulting record. The result is always wrapped in a successful
 * ValidationResult.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.entity.OrderMemberRecordEntity
import com.evrivex.enginelib.gen.OrderMemberRecordEntityDao
import com.evrivex.enginelib.util.CommonUtil

class MemberProcessor {
    fun processMember(order: OrderInfoBean, time: Long): ValidationResult {
        val result = MemberProcessResult()
        var orderMemberRecordEntity: OrderMemberRecordEntity? =
            EngineHelper.getInstance().daoSession.orderMemberRecordEntityDao.queryBuilder().where(
                OrderMemberRecordEntityDao.Properties.OrderId.eq(order.orderId),
                OrderMemberRecordEntityDao.Properties.ShopId.eq(order.shopId),
                OrderMemberRecordEntityDao.Properties.IsDeleted.eq(0)
            ).unique()
        // No record yet for an order with a member: a new record is built with a fresh id and
        // creation time.
        if (order.memberEntity != null && orderMemberRecordEntity == null) {
            orderMemberRecordEntity = OrderMemberRecordEntity()
            orderMemberRecordEntity.orderMemberRecordId = CommonUtil.createId()
            orderMemberRecordEntity.terminalCreatedAt = time
            orderMemberRecordEntity.orderId = order.orderId
            orderMemberRecordEntity.shopId = order.shopId
            orderMemberRecordEntity.memberId = order.memberEntity?.memberId
            orderMemberRecordEntity.memberName = order.memberEntity?.memberName
            orderMemberRecordEntity.isDeleted = 0
            orderMemberRecordEntity.deletedAt = 0
        } else if (order.memberEntity == null && orderMemberRecordEntity != null) {
            orderMemberRecordEntity.isDeleted = 1
            orderMemberRecordEntity.deletedAt = time
        } else if (order.memberEntity == null && orderMemberRecordEntity == null) {
            // Neither a member nor a record: nothing changes and memberEntity stays null.
            return ValidationResult(true, ResponseFactory.success(result))
        } else {
            // Both exist: the record takes the current member's id and name. The assertion holds
            // because this branch is reached only with a non-null record.
            orderMemberRecordEntity!!.memberId = order.memberEntity?.memberId
            orderMemberRecordEntity.memberName = order.memberEntity?.memberName
            orderMemberRecordEntity.isDeleted = 0
            orderMemberRecordEntity.deletedAt = 0
        }
        orderMemberRecordEntity.isUpdated = 1
        orderMemberRecordEntity.terminalUpdatedAt = time
        result.memberEntity = orderMemberRecordEntity
        return ValidationResult(true, ResponseFactory.success(result))
    }

    inner class MemberProcessResult() {
        var memberEntity: OrderMemberRecordEntity? = null
    }
}
