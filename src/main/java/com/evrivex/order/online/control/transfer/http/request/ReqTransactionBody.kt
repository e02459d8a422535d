package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.utils.DeviceUtils

/**
 * 交易结果上报
 */
data class ReqTransactionBody (
	val orderId: String, //订单id
	val payMethod: Int, //支付方式
	val payMethodTitle: String, //支付方式名称
	val payStatus: String, //支付结果
	val payType: Int=11, //支付类型
	val cardFee: Int=0, //刷卡费用
	val cardPrice: Int=0, //刷卡金额
	val cashPrice: Int=0, //支付现金
	val userPaidAmount: Int=0, //实际付款
	val tip: Int=0, //小费
	val cardLastNum: String="", //卡号后几位
	val cardType: String="", //卡类型
	val transId: String="", //刷卡后交易流水号
	val giveChange: Int=0, //找零
	val paymentInfo: String="", //支付信息
	val authCode: String="", //授权码
	val payDeviceSn: String="", //支付设备sn
	val userId: String="", //当前用户id
	val username: String="", //用户名
	val paymentPlatformType: Int=0, //支付平台类型
	val aId: String,
	val msn: String = DeviceUtils.getSN(), //设备sn
	val requestedAmount: Int=0, //请求金额
	val approvedAmount: Int=0, //批准金额
	val amountDue: Int=0, //未付金额
	val expDate: String="", //卡有效期
	val idInPax: String? =null, //PAX中的ID
	val originReceiveData: String="", //原始接收数据
	var serverId: String?="", //员工id 可能为 NULL
	var serverName: String?="", //员工名称
	var payGtip: Int = 0,//小费
) {
}
