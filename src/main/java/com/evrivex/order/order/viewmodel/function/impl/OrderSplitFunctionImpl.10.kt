package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.utils.DeviceUtils
import java.math.BigDecimal
import java.util.UUID

class OrderSplitFunctionImpl(
	private val getOrderBean: () -> OrderBean,
	val onUpdate: (update: OrderUpdateType) -> Unit,
	private val onProgress: (state: OrderActionState) -> Unit,
	val onError: (t: Throwable?) -> Unit,
) : IOrderFunction {

	override fun updateMemberInfo(id: String, mobile: String, onSuccess: (() -> Unit)?) {
		// The old values are captured before mutation so that a failed save can roll the order
		// back.
		val originMemberCardId : String? = getCurOrder().memberCardId
		val originMemberCardNumber : String? = getCurOrder().memberCardNumber
		getCurOrder().apply {
			memberCardId = id
			memberCardNumber = mobile
		}
		OrderSettingHelper.saveOrder(orderBean,
			onFailed = { t ->
				getCurOrder().apply {
					memberCardId = originMemberCardId
					memberCardNumber = originMemberCardNumber
				}
				onError(t) },
			onSuccess = { newOrderInfoBean ->
				OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
				onProgress(OrderActionState.DONE)
				onUpdate(OrderUpdateType.NoListData(memberInfo = true, roundOrAmount = true))
				onSuccess?.invoke()
			}
		)
	}

	override fun updateGoodItemToGo(orderListBean: OrderListBean) {
		// indexOf relies on equals, and -1 means the item is not in this order's list. The index
		// tells the update which row changed.
		val index = getOrderBean().orderListBeanList.indexOf(orderListBean)
		if (index < 0) {
			onError(CustomException(msg = "商品不存在"))
			return
		}
		// A value of 1 becomes 0, and any other value becomes 1.
		orderListBean.isTogo = if (orderListBean.isTogo == 1) 0 else 1
		onUpdate(OrderUpdateType.ListData(index, togoChanged =  true))
	}

	private fun saveOrderToLocalServer(
		originOrderInfoBeanJson: String? = null,
		commitUuid: String? = null,
		onFailed: (() -> Unit)? = null,
		onSuccess: (() -> Unit)? = null,
	) {
		// A caller-supplied id keeps the start, end and error log entries of one commit under the
		// same id. Otherwise a fresh id is generated.
		val uuid = commitUuid ?: UUID.randomUUID().toString()
		val waiter = CacheModel.getAccountInfo()
		LogReportManger.uploadOrderInfoLog(
			orderInfoBean = orderBean.orderInfoBean,
			message = "SendToServer start",
			commitOrderUuid = uuid,
			extendParams = hashMapOf(
				"msn" to DeviceUtils.getSN(),
				"waiter" to "${waiter.userId}-${waiter.username}"
			)
		)
		LogUtils.log("分单列表 保存订单触发异常数据上传")
		AbnormalOperateHelper.sendData2LocalServer(orderBean.orderInfoBean?.orderId)
		SendToContentServer.sendOrder(orderBean, object :
			NetCallback<ResponseProtocol<OrderInfoBean>> {
			override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
				// DONE is reported for every response, before the outcome is checked.
				onProgress(OrderActionState.DONE)
				// Success needs both code 1 and a non-null body. Any other response counts as a
				// failure.
				if (data.code == 1 && data.data != null) {
					handleNewOrderInfoBean(data.data!!)
					onSuccess?.invoke()
					LogReportManger.uploadOrderInfoLog(
						orderInfoBean = orderBean.orderInfoBean,
						message = "SendToServer end.",
						commitOrderUuid = uuid,
						extendParams = hashMapOf(
							"msn" to DeviceUtils.getSN(),
							"waiter" to "${waiter.userId}-${waiter.username}"
						)
					)
				} else {
					// When a snapshot was supplied, the order is reverted to its state before the
					// change.
					originOrderInfoBeanJson?.let {
						handleNewOrderInfoBean(GsonUtil.fromJson(it, OrderInfoBean::class.java))
					}
					onError(CustomException(msg = "Local server response data error: ${data.msg}"))
					onFailed?.invoke()
					LogReportManger.uploadOrderInfoLog(
						orderInfoBean = orderBean.orderInfoBean,
						message = "SendToServer error.",
						commitOrderUuid = uuid,
						extendParams = hashMapOf(
							"errorMsg" to (data.msg.toString())
						)
					)
				}
			}

			override fun onFail(e: Throwable) {
				onError(CustomException(msg = "Sync data error: ${e.message}"))
				originOrderInfoBeanJson?.let {
					handleNewOrderInfoBean(GsonUtil.fromJson(it, OrderInfoBean::class.java))
				}
				onFailed?.invoke()
				LogReportManger.uploadOrderInfoLog(
					orderInfoBean = orderBean.orderInfoBean,
					message = "SendToServer error.",
					commitOrderUuid = uuid,
					extendParams = hashMapOf(
						"errorMsg" to (e.message.toString())
					)
				)
			}

			override fun onComplete() {}
		})
	}

	override fun setServiceFee(
		serviceFeeId: Long,
		type: Int,
		amount: String,
		percentage: String,
	) {
		// The raw JSON is kept so that a failed save can restore the list and recompute the price
		// from it.
		val originServiceFeeListJson = getCurOrder().serviceFeeList
		val servicePriceList =
			GsonUtil.fromJsonList<ServiceFeeItem>(originServiceFeeListJson, ServiceFeeItem::class.java)
		// If no item has this id, the list is still re-serialized and saved unchanged, and the
		// price is recalculated.
		val item = servicePriceList.firstOrNull { serviceFeeId == it.serviceFeeId }
		// Type 0 maps to feeType 2; every other type maps to 1.
		item?.feeType = if (type == 0) 2 else 1
		// The amount is stored in hundredths, so "12.34" becomes 1234. toInt drops any further
		// digits, so "1.239" becomes 123. Non-numeric text throws here, before the order is
		// touched.
		item?.feeAmount = (BigDecimal(amount) * BigDecimal("100")).toInt()
		// The percentage is scaled by 1000, so "12.5" becomes 12500.
		item?.feeRatio = (BigDecimal(percentage) * BigDecimal("1000")).toInt()
		getCurOrder().serviceFeeList = GsonUtil.jsonToString(servicePriceList)
		OrderCalculator.updateOrderPrice(getCurOrder(),orderBean.orderInfoBean)
		OrderSettingHelper.saveOrder(orderBean,
			onFailed = { t ->
				getCurOrder().serviceFeeList = originServiceFeeListJson
				OrderCalculator.updateOrderPrice(getCurOrder(),orderBean.orderInfoBean)
				onError(t) },
			onSuccess = { newOrderInfoBean ->
				OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
				onUpdate(OrderUpdateType.NoListData(memberInfo = true, roundOrAmount = true))
			}
		)
	}

	override fun updatePlateNumber(plateNumber: String) {
	}

	override fun updateCustomerNumber(number: Int) {
	}

	override fun updateDeliveryPerson(
		status: OrderDeliveryStatus?,
		personId: String?,
	) {
	}

	override fun cleanTableOrderIfNoGood(
		orderId: String,
		targetOrderId: String,
		isStay: Boolean,
		onSuccess: () -> Unit,
	) {
	}

	override fun toPayFirst(onError: () -> Unit, onSuccess: () -> Unit) {
	}

	override fun transferGoods(
		goods: List<OrderInfoBean.OrderGoodsBean>,
		toOrderId: String?,
		onFailed: (Int?, String?) -> Unit,
		onSuccess: (OrderInfoBean?) -> Unit,
	) {
	}

	override fun switchOrder(
		tableOpenModel: OpenTablePop.TableOpenModel,
		isCloneOrder: Boolean,
		onSuccess: (success: Boolean?, printerId: Int?, errMsg: String?) -> Unit,
	) {
	}


}
