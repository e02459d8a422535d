package com.evrivex.order.bean.order

/**
 * 菜品打折编辑信息
 * @param count 数量
 * @param percentage 折扣率
 * @param printFlag 是否打印
 */
class FoodDiscountEditInfo(val orderListBean: OrderListBean, val count: Int, val percentage: String?, val reason: String?, val printFlag: Boolean?)
