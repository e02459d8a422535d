/*
 * Starts a new, empty order after an order action finishes and opens the table order screen for
 * it. onExecuteAfterPlacingAnOrderFun reads the action type and order type from dataParams. The
 * new order always takes its type from the order-mode setting, and a toast is shown when that type
 * differs from the order just placed. createNewOrder builds the order bean and prices it. It then
 * publishes the bean through GlobalDataManger and the order control model, and starts
 * TableOrderFragment on the current activity.
 */
package com.evrivex.order.manager.aftersendorder.functions

import android.os.Bundle
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.aftersendorder.BaseAfterPlacingAnOrderFun
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.setting.dialog.afterplacinganorder.models.AfterPlacingAnOrderFunModel
import com.evrivex.order.table.TableContract
import com.evrivex.order.table.event.CloseTableMenuEvent
import com.evrivex.order.table.mvp.TableModelImpl
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.table.ui.TableOrderFragment
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.fragmentation.ISupportFragment

class CreateANewOrderFunc : BaseAfterPlacingAnOrderFun() {
    var tablePresenter: TableContract.TablePresenter<TableModelImpl> = TablePresenterImpl.getInstance()
    override fun onExecuteAfterPlacingAnOrderFun() {
        // If the params are empty, or either key is missing, nothing happens and no order is
        // created.
        if (dataParams.isEmpty()) {
            return
        }
        val actionType = dataParams["ActionType"] as AfterPlacingAnOrderActionType? ?: return
        val orderType = dataParams["OrderType"] as Int? ?: return
        // The new order's type comes from the setting, not from the order just placed. For
        // example, an order of another type with a DINE_IN setting yields a DINE_IN order and a
        // toast naming DINE_IN.
        val settingOrderType = getOrderType(SettingManger.getOrderTypeWithOrderMode())
        if (getOrderType(orderType) !== settingOrderType) {
            var string = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_new_order_type_different_hint)
            string = String.format(string, AfterPlacingAnOrderFunModel.getOrderTypeItemName(settingOrderType))
            ToastUtil.showToast(string)
        }
        createNewOrder(settingOrderType, actionType)
    }

    private fun createNewOrder(orderType: OrderTypeEnum, actionType: AfterPlacingAnOrderActionType) {
        // Clears the stored user info so it does not carry over into the new order.
        UserManager.clearUserInfo()
        val accountInfo = CacheModel.getAccountInfo()
        // The operator, user id, device serial and shop are filled from the cached account and
        // from the device.
        val orderBean = OrderBean(OrderInfoBean())
        orderBean.setOperator(accountInfo.username)
        orderBean.setUserId(accountInfo.userId)
        orderBean.setMSN(DeviceUtils.getSN())
        orderBean.setShopId(CacheModel.getAccountInfo().shopId)
        if (orderBean.getOrderInfoBean() != null) {
            orderBean.getOrderInfoBean().channelType = 0
            if (orderBean.getOrderInfoBean().channelType == 1) {
                orderBean.getOrderInfoBean().typeName = orderType.name
            }
            // The order starts with no tables and one customer.
            orderBean.getOrderInfoBean().type = orderType.type
            orderBean.getOrderInfoBean().tableEntityList = arrayListOf()
            orderBean.getOrderInfoBean().customerNumber = 1
        }
        // Prices the still-empty order before it is stored globally and handed on.
        OrderCalculator.updateOrderPrice(orderBean)
        val bundle = Bundle()
        GlobalDataManger.orderBean = orderBean
        // These are the arguments for TableOrderFragment: no meals and an empty info id.
        bundle.putString("orderType", "1")
        bundle.putParcelableArrayList("meals", arrayListOf())
        bundle.putString("infoId", "")
        //点击“发送”按钮，关闭菜单列表
        if (actionType === AfterPlacingAnOrderActionType.SEND_ORDER) {
            postEvent(ActivtyInstance.getInstance().current(), CloseTableMenuEvent())
        }
        // Picks the channel whose orderType matches the new type. If several match, the last one
        // wins; if none match, channelId is not set here.
        val entities = GlobalDataManger.shopInfoManger.shopOrderTypeList
        if (entities != null && entities.isNotEmpty()) {
            for (entity in entities) {
                if (entity.orderType == orderType.type) {
                    orderBean.getOrderInfoBean().channelId = entity.id
                }
            }
        }
        // For dine-in without a table, the customer count is reset to 1 and initOrderGTip is run
        // for that count.
        if (orderBean.orderTypeEnum === ChannelMethod.DineinNoTable) { // 无桌吃
            orderBean.getOrderInfoBean().customerNumber = 1
            OrderBeanCalTools.initOrderGTip(orderBean, orderBean.getOrderInfoBean().customerNumber)
        }
        // The bean is handed to the order control model only after every field, channel and tip
        // included, has been set.
        PosOrderModule.getOrderControlModel().updateOrderBean(orderBean)
        // The current activity must be a BaseActivity, or the cast throws. SINGLETOP reuses a
        // TableOrderFragment already at the top instead of stacking a new one.
        val mActivity = ActivityManager.getInstance().currentActivity() as BaseActivity
        mActivity.start(BaseFragment.newInstance(TableOrderFragment::class.java, bundle), ISupportFragment.SINGLETOP)
    }
}
