package com.evrivex.order.order.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.googlemap.ui.SelectDeliveryDialog
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.order.dialog.OrderSchemePrintDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.dialog.ReadyTimePop
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.InputDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.TimeUtils
import com.lxj.xpopup.XPopup

class FragmentOrderShoppingCart : BackFragment() {

	companion object

	lateinit var orderBean: OrderBean
	private lateinit var binding: FragmentOrderShoppingCart2Binding

	/**
	 * 展示就绪时间
	 */
	private fun showReadyTimePop() {
		ReadyTimePop(context = _mActivity).apply {
			setCallbackListener { type, time ->
				LogUtil.w(
					"Ready Time",
					"type: $type " + "time: ${TimeUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss")}"
				)
				val extInfo = orderBean.extInfo
				when (type) {
					// Type 0 clears the ready time to 0. showReadyTimeInfo treats any value of 0
					// or less as "no ready time" and hides the row.
					0 -> extInfo.readyTime = 0L
					else -> extInfo.readyTime = time
				}
				//赋值
				binding.layoutReadyTime.apply {
					when (type) {
						0 -> {
							root.visibility = View.GONE
						}
						else -> {
							tvReadyTimeTitle.text = "${getString(R.string.order_ready_time)}:"
							tvReadyTime.text = TimeExtUtils.formatTime(extInfo.readyTime, "MM/dd/yyyy hh:mm a")
							root.visibility = View.VISIBLE
						}
					}
				}
				// Writes the edited extInfo back to the order, whatever the selected type.
				orderBean.extInfo = extInfo
				dismiss()
			}
		}.let {
			XPopupExt.show(it)
			addBaseShowView(it)
		}
	}
	
	/**
	 * 显示就绪时间信息
	 */
	fun showReadyTimeInfo() {
		binding.layoutReadyTime.apply {
			var readyTime: Long = orderBean.extInfo.readyTime
			// Only a positive timestamp is shown. Zero or negative hides the ready-time row.
			if (readyTime > 0) {
				tvReadyTimeTitle.text = "${ResourcesUtils.getString(R.string.order_ready_time)}:"
				tvReadyTime.text = TimeExtUtils.formatTime(readyTime, "MM/dd/yyyy hh:mm a")
				root.visibility = View.VISIBLE
			} else {
				root.visibility = View.GONE
			}
		}
	}
	
	/**
	 * 展示转台商品
	 */
	private fun showTransferItems(vararg orderListBeans: OrderListBean) {
		// Only items that were already ordered and not refunded can be moved. If none qualify,
		// nothing is shown.
		val selectItemList = orderListBeans
			.filter { it.isOrdered && !it.isRefund }
			.map { it.orderGoodsBean }
		if (selectItemList.isEmpty()) {
			return
		}
		// Operations that save the order are checked first. When they are not allowed, nothing is
		// hidden or shown.
		if (!getOrderControlModel().allowSaveOperate()) {
			return
		}
		//如果有特殊要求则隐藏
		hideSpecialRequirement()
		GrantDialog.Builder(
			context, arrayOf(UserPermissionEnum.TransferGoods)
		).onCreated {
			addBaseShowView(it)
		}.show {
			CommonPromptPop2(
				requireContext(),
				"",
				ResourcesUtils.getString(R.string.prompt_want_to_move_items),
				//Create
				ResourcesUtils.getString(R.string.create),
				//Select
				ResourcesUtils.getString(R.string.select)
			).apply {
				//取消回调
				setCancelBack(createTransferCancelBack(this@FragmentOrderShoppingCart, selectItemList))
				//确认回调
				setCallBack(createTransferCallBack(this@FragmentOrderShoppingCart, selectItemList))
			}.let { popView ->
				XPopupExt.defaultConfig(XPopup.Builder(context))
					.dismissOnTouchOutside(false)
					.asCustom(popView)
					.show()
				addBaseShowView(popView)
			}
		}
	}
	
	/**
	 * 显示重打商品对话框
	 */
	private fun showReprintGoodDialog(c: Context) {
		if (!getOrderControlModel().allowSaveOperate()) {
			return
		}
		//如果有特殊要求则隐藏
		hideSpecialRequirement()
		abnormalOperateSendData2LocalServer("showReprintGoodDialog")
		// The reprint dialog is opened only from the save callback, so it works on the saved
		// order.
		getOrderControlModel().saveOrder(
			orderBean.originType,
			call = createReprintCallback(c, this)
		)
	}
	
	/**
	 * 清空购物车
	 */
	private fun showConfirmClear(onConfirm: () -> Unit) {
		CommonPromptPop2(
			requireContext(),
			ResourcesUtils.getString(R.string.cart_prompt_clear_confirm_title),
			ResourcesUtils.getString(R.string.cart_prompt_clear_confirm_descript),
			// 设置按钮
			ResourcesUtils.getString(R.string.cancel),
			ResourcesUtils.getString(R.string.clear)
		).apply {
			//取消回调
			setCancelBack(createConfirmClearCancel())
			//确认回调
			setCallBack(createConfirmClearCallback(onConfirm))
		}.let { popView ->
			XPopupExt.defaultConfig(XPopup.Builder(context))
				.dismissOnTouchOutside(false)
				.asCustom(popView)
				.show()
			addBaseShowView(popView)
		}
	}
	
	/**
	 * 显示打印对话框
	 */
	private fun showPrintDialog() {
		if (!getOrderControlModel().allowSaveOperate()) {
			return
		}
		//如果有特殊要求则隐藏
		hideSpecialRequirement()
		abnormalOperateSendData2LocalServer("showPrintDialog")
		// The print dialog is built inside the save callback, so it receives the order state after
		// saving.
		getOrderControlModel().saveOrder(
			orderBean.originType,
			call = {
				OrderSchemePrintDialog(
					orderBean = orderBean,
					context = ActivtyInstance.getInstance().current(),
				).apply {
					setSchemePrintBlock(createSchemePrintBlock(this))
				}.apply {
					XPopupExt.show(this)
					addBaseShowView(this)
				}
			})
	}
	
	/**
	 * 显示外卖员选择
	 */
	private fun showDeliveryPersonPop(completion: () -> Unit) {
		// Non-delivery orders have their delivery status reset to None and continue at once, so no
		// delivery person is ever asked for outside delivery orders.
		if (orderBean.type != OrderTypeEnum.DELIVERY) {
			getOrderControlModel().updateDeliveryPerson(OrderDeliveryStatus.None)
			completion.invoke()
			return
		}
		// An order that already has a delivery person skips selection. A missing shop setting
		// counts as "not required", so completion runs directly.
		if (orderBean.deliveryPersonId.isNullOrEmpty()) {
			val needSelectDeliveryPerson =
				GlobalDataManger.getShopInfoManger().shopSettingEntity?.deliveryOrderSelectPersonEnable == 1
			if (needSelectDeliveryPerson) {
				SelectDeliveryDialog(context = requireContext()).apply {
					setCallbackConfirm {
						getOrderControlModel().updateDeliveryPerson(
							OrderDeliveryStatus.Pending,
							deliveryAccountId = it.accountId
						)
						completion.invoke()
					}
					show()
					addBaseShowView(this)
				}
				// Return here so completion runs only from the confirm callback, after the chosen
				// account has been stored as Pending.
				return
			}
		}
		completion.invoke()
	}
	
	/**
	 * 展示转台商品成功
	 */
	private fun showTransferItemsSuccess(
		targetOrder: OrderInfoBean,
		moveItems: List<OrderInfoBean.OrderGoodsBean>
	) {
		val name = DiningMethodsNameManager.getPosOrderDiningMethodsName(
			requireContext(),
			targetOrder.type,
			ChannelMethod.of(targetOrder.type).getName()
		)
		CommonPromptPop2(
			requireContext(),
			ResourcesUtils.getString(R.string.prompt_title_move_items_success, moveItems.size, name, "# ${targetOrder.orderNo}"),
			ResourcesUtils.getString(R.string.prompt_content_move_items_success),
			// 设置按钮
			// Stay
			ResourcesUtils.getString(R.string.prompt_move_items_stay),
			// Go to ...
			ResourcesUtils.getString(R.string.prompt_move_items_goto)
		).apply {
			//取消回调
			setCancelBack(createTransferSuccessCancelBack())
			//确认回调
			setCallBack {
				// If the move left this order with no goods, the empty source order is cleaned up
				// first. Navigation then happens through the clean-up callback instead of
				// directly.
				if (orderBean.goodsList.isNullOrEmpty()) {
					getOrderControlModel().cleanTableOrderIfNoGood(
						sourceOrderId = orderBean.orderId,
						targetOrderId = targetOrder.orderId,
						onOpenTable = false,
						call = createCleanOrderCallback(this@FragmentOrderShoppingCart, targetOrder)
					)
				} else {
					goTargetOrder(targetOrder)
				}
			}
		}.let { popView ->
			XPopupExt.defaultConfig(XPopup.Builder(context))
				.dismissOnTouchOutside(false)
				.asCustom(popView)
				.show()
			addBaseShowView(popView)
		}
	}

	/**
	 * 跳转目标订单
	 */
	fun goTargetOrder(targetOrder: OrderInfoBean) {
		// The target order is opened only through the lock check, never by redirecting directly.
		LockOrderManger.checkOrderEnter(targetOrder.orderId){
			getOrderControlModel().redirectOrder(targetOrder)
		}
	}
	
	/**
	 * 显示订单备注
	 */
	private fun showNoteDialog() {
		val note = orderBean.note
		val mInputDialog = InputDialog()
		mInputDialog.setTitle(getString(R.string.order_note))
		// Notes are limited to 500 characters.
		mInputDialog.setMaxNum(500)
		mInputDialog.setContentHint(getString(R.string.order_note_tips))
		mInputDialog.setOnClickListener { v ->
			if (v.id == R.id.btn_two) {
				//备注
				val newNote = mInputDialog.inputString
				getOrderControlModel().updateNote(newNote)
			}
			// Full screen is restored on either button, not only after confirm.
			setFullScreen()
			mInputDialog.dismiss()
		}
		mInputDialog.setBtnOneText(ResourcesUtils.getString(R.string.cancel))
		mInputDialog.setBtnTwoText(ResourcesUtils.getString(R.string.confirm))
		// A null or empty note pre-fills the input with an empty string.
		mInputDialog.setInputString(if (TextUtils.isEmpty(note)) "" else note)
		mInputDialog.show(childFragmentManager, "noteInputDialog")
	}
	
	/**
	 * 显示改变服务员
	 */
	private fun showWaiterDialog() {
		GrantDialog.Builder.newInstance(context, UserPermissionEnum.ChangeEmployee)
			.onCreated {
				addBaseShowView(it)
			}
			.show {
				onWaiterDialogShown(this, it)
			}
	}
	
}
