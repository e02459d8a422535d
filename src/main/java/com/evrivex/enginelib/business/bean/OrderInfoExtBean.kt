/*
 * Converts the stored order extension record to and from a mutable model. from builds a fresh
 * model by copying the record's fields, while fillEntity copies the model's values back onto an
 * existing record field by field and returns true when at least one field had differed.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.entity.OrderExtEntity

/**
 * 订单扩展信息数据模型
 */
class OrderInfoExtBean {
    var authedAyceMenuIds: List<String>? = null // Id列表，存储已存在的自助点系列菜品Id
    var lastStationSendTime: Long = 0// 岗位机最后一次打印上送的时间
    var lastPadSendTime: Long = 0// 平板 最后一次打印上送的时间
    var sendOrderTimes: Int = 0// 当前订单上送让后厨做法的次数
    var orderFoodTime: Long = 0// 当前订单后厨出品时间
    var orderFoodTimeWarnDevices: List<String>? = null //云尚出品和超时的警告设备


    /**
     * 将当前实体类里的数据填充至传参OrderExtEntity实体类
     * @param origin 待填充的数据实体
     * @return 是否填充内容
     */
    fun fillEntity(origin: OrderExtEntity): Boolean {
        // Starts false; one mismatch among the five compared fields is enough to return true, e.g.
        // sendOrderTimes 2 on the record and 3 here.
        var changed = false
        // != uses equals, so lists with the same ids in the same order count as equal, while null
        // versus an empty list counts as a change.
        if (origin.authedAyceMenuIds != this.authedAyceMenuIds) {
            origin.authedAyceMenuIds = this.authedAyceMenuIds
            changed = true
        }
        if (origin.lastStationSendTime != this.lastStationSendTime) {
            origin.lastStationSendTime = this.lastStationSendTime
            changed = true
        }
        if (origin.lastPadSendTime != this.lastPadSendTime) {
            origin.lastPadSendTime = this.lastPadSendTime
            changed = true
        }
        if (origin.sendOrderTimes != this.sendOrderTimes) {
            origin.sendOrderTimes = this.sendOrderTimes
            changed = true
        }
        //出品时间不填充
        if (origin.orderFoodTimeWarnDevices != this.orderFoodTimeWarnDevices) {
            origin.orderFoodTimeWarnDevices = this.orderFoodTimeWarnDevices
            changed = true
        }
        return changed
    }

    companion object {
        /**
         * 以数据库实体类创建一个数据模型对象
         * @param origin OrderExtEntity类，数据库存储的订单扩展信息
         * @return 订单扩展信息数据模型
         */
        @JvmStatic
        fun from(origin: OrderExtEntity?):OrderInfoExtBean? {
            // A null record gives null instead of a blank model.
            return origin?.let {
                var bean = OrderInfoExtBean()
                bean.authedAyceMenuIds = it.authedAyceMenuIds
                bean.lastStationSendTime = it.lastStationSendTime
                bean.lastPadSendTime = it.lastPadSendTime
                bean.sendOrderTimes = it.sendOrderTimes
                // orderFoodTime comes in here, though fillEntity never writes it back.
                bean.orderFoodTime = it.orderFoodTime
                bean.orderFoodTimeWarnDevices = it.orderFoodTimeWarnDevices
                bean
            }
        }
    }
}
