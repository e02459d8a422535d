package com.evrivex.order.order.ui

import android.app.Activity
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.InfoCenterBean
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.isRefundOrFullModified
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.event.FocusGoodsOnMenuPage
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.mvp.AttrOperationType
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.ui.TableOrderFragment
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup
import java.lang.reflect.Type
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class FragmentOrderShoppingCart : BackFragment() {

    private lateinit var binding: FragmentOrderShoppingCart2Binding

    private var lastSelectForMod: OrderListBean? = null

    private var lastFocusSelected: CartSelectedInfo? = null

    lateinit var orderBean: OrderBean

    var infoCenter: InfoCenterEntity? = null

    private lateinit var orderState: OrderStateWrapper






    private fun updateSpecialRequirementOnSelectedChange(selectedInfo: CartSelectedInfo) {
        // 1. 多选模式下不允许弹出 Special Requirement
        if (getOrderControlModel().isMultiSelect.value == true) {
            // Clearing the last item keeps the flagModShown check below from comparing the next
            // single selection against an item chosen before multi-select.
            setLastSelectForMod(null)
            return
        }

        // 2. 取第一个选中的购物车项
        val bean = getOrderControlModel().getAllSelectedCartItems().firstOrNull()

        // 如果没找到 bean，或者是选中的 Divider，或者是退款/全改模式，或者是非整数份数，则隐藏
        if (bean == null
            || selectedInfo.positions.isEmpty()
            || selectedInfo.type == CartSelectedType.DIVIDER
            || bean.orderGoodsBean?.isRefundOrFullModified()==true
            || bean.orderGoodsBean?.fractionNum?.isInteger() == false
        ) {
            hideSpecialRequirement()
            return
        }

        // 3. 与上次选中项的 flagModShown 不同，且无需强制或自动弹出时隐藏
        val lastBean = lastSelectForMod
        // When the new item's flagModShown differs from the last one, the drawer is hidden unless
        // forced or auto-opened. lastSelectForMod is not updated on this path, so the next
        // selection is still compared against the older item.
        if (lastBean != null &&
            lastBean.flagModShown != bean.flagModShown &&
            !bean.shouldForceShowModifier &&
            !selectedInfo.applySkuAutoOpenModifierIfConfigured &&
            !OrderListBeanExt.Modifier.shouldPostSkuAutoOpenModifierPanel(bean)
        ) {
            hideSpecialRequirement()
            return
        }

        // 更新标记
        setLastSelectForMod(bean)

        // 4. 尝试执行更新属性逻辑
        updateSpecialIfNeeded(
            bean,
            selectedInfo.attrEntity,
            false,
            selectedInfo.applySkuAutoOpenModifierIfConfigured
        )
    }

    /**
     * 尝试更新或显示专属抽屉
     * @param fromCartSkuSecondTap 菜品第二次点击
     * @param applySkuAutoOpenFromMenuAdd 此次打开由菜品添加触发，满足自动弹出条件时打开属性面板
     */
    private fun updateSpecialIfNeeded(
        it: OrderListBean,
        attrEntity: AttrEntity? = null,
        fromCartSkuSecondTap: Boolean = false,
        applySkuAutoOpenFromMenuAdd: Boolean = false,
    ) {
        // 4.1 非整数的称重菜品不弹出属性面板（跳过 openModifierSpecialRequirementDrawer 整段流程）。
        if (it.orderGoodsBean.fractionNum?.isInteger() == false) return

        // 4.2 第二次点击且菜品无属性时不弹出。
        if (fromCartSkuSecondTap && !it.hasModifier()) return

        // 4.3 判断条件：
        // 1. 父页面的 Special Requirement 面板已打开
        // 2. 菜品添加后满足自动弹出属性面板的条件
        // 3. 需要强制展示属性面板
        val bottomFragment = parentFragment as? TableOrderFragment
        // If the parent is not a TableOrderFragment, split-screen mode counts as closed.
        val isSpecialSplitScreenMode = bottomFragment?.specialRequirementFragmentOpen()==true
        val skuMenuAddAutoOpenEligible = applySkuAutoOpenFromMenuAdd &&
            OrderListBeanExt.Modifier.shouldPostSkuAutoOpenModifierPanel(it)
        // 4.5 满足条件直接弹出面板
        if (isSpecialSplitScreenMode ||
            it.shouldForceShowModifier ||
            fromCartSkuSecondTap ||
            skuMenuAddAutoOpenEligible
        ) {
            openModifierSpecialRequirementDrawer(it)
        }
    }



    /**
     * 更新侧边栏按钮状态
     */
    private fun updateSidebarStateOnSelectedChange() {
        // A null multi-select state is treated as single-select.
        val isMultiSelect = getOrderControlModel().isMultiSelect.value ?: false
        binding.widgetSidebar.updateButtonStates(
            orderBean,
            getOrderControlModel().cartSelectedInfo.value ?: CartSelectedInfo(),
            isMultiSelect,
            orderState
        )
    }

    /**
     * 发送“聚焦菜单”事件
     */
    private fun updateFocusGoodsOnSelectedChange(it: CartSelectedInfo) {
        // 多选模式下清空记录
        if (getOrderControlModel().isMultiSelect.value == true) {
            lastFocusSelected = null
            return
        }

        // A Divider is recorded so that selecting the item at the same position afterwards still
        // posts the focus event.
        if (it.type == CartSelectedType.DIVIDER) {
            lastFocusSelected = it
            return
        }

        val bean = getOrderControlModel().getAllSelectedCartItems().firstOrNull()
        if (bean == null || it.positions.isEmpty()) {
            lastFocusSelected = it
            return
        }

        // 与上次选中的 index 相同
        if (it.positions.firstOrNull() == lastFocusSelected?.positions?.firstOrNull()) {
            if (it.type == lastFocusSelected?.type) {
                lastFocusSelected = it
                return
            }
            if (lastFocusSelected?.type == CartSelectedType.DIVIDER) {
                // Divider -> Item, 继续执行事件发送
            } else {
                lastFocusSelected = it
                return
            }
        }

        if(!bean.orderGoodsBean.isRefundOrFullModified()) {
            // 退款或整单修改的菜品不发送事件
            // 使用 EventBus 通知菜单页聚焦对应菜品
            EventBusActivityScope.getDefault(_mActivity).post(FocusGoodsOnMenuPage(bean.orderGoodsBean))
        }
        // The record is updated even when refunded or fully modified items skip the event, so the
        // skip still counts as the last selection.
        lastFocusSelected = it
    }

    /**
     * 处理TIP按钮，根据实时人数
     */
    fun dealGTipInfo(num: Int) {
        val context = requireContext()

        // 1. 根据人数获取系统设置的 GTip
        val gTipSetting = OrderBeanCalTools.getOrderGTipSetting(num)
        val typeIndex: Int = gTipSetting.first
        val tipPercentage: String = gTipSetting.second
        // Without a custom GTip, the setting for the new guest count is applied with no prompt.
        if (!orderBean.isGTipCustom()) {
            // 非自定义 GTip，直接使用系统设置
            getOrderControlModel().setGTip(false, typeIndex, tipPercentage, tipPercentage, false)
            return
        }
        // 2. 当前订单为自定义，旧的GTip值
        val tip = orderBean.gtipPercentage
        val oldTipPercentage = tip
        // 3. 比较旧的GTip和计算出的GTip，是否高于
        val result = BigDecimal(tipPercentage).compareTo(BigDecimal(oldTipPercentage))
        if (result > 0) {
            // 3.1 为高的，提示是否替换，否则清理掉
            val commonPromptPop = CommonPromptPop2(
            context, ResourcesUtils.getString(R.string.modify_g_tip),
            ResourcesUtils.getString(R.string.customer_num_change_continue_use_server_gtip),
            ResourcesUtils.getString(R.string.clear_reset_later),
            ResourcesUtils.getString(R.string.use_mark), true
        )
            commonPromptPop.setCallBack {
                getOrderControlModel().setGTip(false, typeIndex, tipPercentage, tipPercentage, false)
            }
            commonPromptPop.setCancelBack {
                // 4. 清理账单中的GTIP等
                getOrderControlModel().setGTip(false, 0, "0", "0", false)
            }
            XPopup.Builder(context).run { XPopupExt.defaultConfig(this).asCustom(commonPromptPop).show() }.apply {
                addBaseShowView(this)
            }

        } else {
            // 3.1 非高的，提示是否继续使用当前设置，否则清理掉
            val commonPromptPop = CommonPromptPop2(
                context, ResourcesUtils.getString(R.string.modify_g_tip),
                ResourcesUtils.getString(R.string.customer_num_change_continue_use_setting_gtip),
                ResourcesUtils.getString(R.string.clear_reset_later),
                ResourcesUtils.getString(R.string.use_mark), true
            )
            // Confirming here leaves the current custom GTip untouched, so no setGTip call is
            // needed.
            commonPromptPop.setCallBack {
                // 继续使用当前设置的 GTip
            }
            commonPromptPop.setCancelBack {
                // 4. 清理账单中的GTIP等
                getOrderControlModel().setGTip(false, 0, "0", "0", false)
            }
            XPopup.Builder(context).run { XPopupExt.defaultConfig(this).asCustom(commonPromptPop).show() }.apply {
                addBaseShowView(this)
            }
        }

    }


    fun saveInfoCenter(order: OrderBean) {
        val center = infoCenter
        // Only call-history messages are linked to the order; any other type, or no message, is
        // ignored.
        if (center != null && InfoCenterTypeEnum.of(center.type)
            == InfoCenterTypeEnum.CALL_HISTORY
        ) {
            //订单关联消息中心消息
            val callerBean = GsonUtil.fromJson(
                center.data, InfoCenterBean.DataCallerBean::class.java as Type
            ) as InfoCenterBean.DataCallerBean
            callerBean.orderId = order.orderId
            callerBean.orderNO = order.orderNo
            // orderSN is blanked, so only orderId and orderNO identify the order in the pushed
            // message.
            callerBean.orderSN = ""
            center.data = GsonUtil.jsonToString(callerBean)
            CentralManager.pushMessage(center) { }
        }
    }




    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        LogUtils.log("onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.log("onDetach")
    }



    fun onAttrOperation(type: AttrOperationType) {
        when (type) {
            is AttrOperationType.Insert -> {
                // An insert without an attribute is ignored.
                val attrEntity = type.attrEntity ?: return

                // 1. 检查菜品能否添加属性
                if (attrEntity.isModifier()) {
                    // A modifier that cannot be added is rejected. The drawer is only refreshed,
                    // and it opens only in split-screen mode or when forced.
                    val canAdd = OrderListBeanExt.Modifier.canAddAttr(type.orderListBean,attrEntity)
                    if (!canAdd) {
                        // 无法添加属性，拦截操作，直接刷新当前 UI 视图
                        updateSpecialIfNeeded(type.orderListBean)
                        return
                    }
                }

                // 2. 可添加或非 Modifier：修改菜品后更新属性
                getOrderControlModel().modifyGoods(type.orderListBean, doFinish = { orderListBean, listBean ->
                    getOrderControlModel().updateOrderModify(listBean ?: type.orderListBean, attrEntity,0 )
                })
            }

            is AttrOperationType.ChangeNum -> {
                // 修改数量
                onChangAttrNum(
                    type.orderListBean,
                    type.attrEntity,
                    type.num
                )
            }

            is AttrOperationType.ChangePrice -> {
                // 修改价格
                onChangPrice(
                    type.orderListBean,
                    type.attrEntity,
                    type.type,
                    type.price
                )
            }
        }
    }

    /**
     * 修改数量
     * @param orderListBean 订单项
     * @param attrEntity 属性实体
     * @param num 新的数量
     */
    fun onChangAttrNum(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity? = null,
        num: Int,
    ) {

        // The attribute to change is resolved in order: the one passed in, then the selected
        // sub-attribute of the selected attribute, then the selected attribute itself. If none is
        // found, nothing changes.
        val attrEnt = attrEntity ?: orderListBean.selectedAttrEntity()?.let {
            orderListBean.selectedSubAttrEntity(it) ?: it
        } ?: return
        val currentNum = attrEnt.num.toInt()
        if (num == currentNum) {
            return
        }

        // The upper limit is 1 for modifiers that cannot be added more than once, the tag maximum
        // for other modifiers, and unlimited for non-modifiers.
        val max = if (attrEnt.isModifier()) {
            if(!OrderListBeanExt.Modifier.canMultipleAdd(orderListBean,attrEnt)){
                1
            }else {
                OrderListBeanExt.Modifier.getMaxTagNumber(orderListBean,attrEnt,true)
            }
        } else {
            Int.MAX_VALUE
        }
        // Over the limit, a toast is always shown. If the attribute is already at the limit,
        // nothing else happens. Otherwise the request is clamped: with max 3 and current 2, a
        // request for 5 becomes 3.
        if (num>max) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.adjusted_it_to_the_maximum_order_quantity))
            if(max==currentNum){
                return
            }
        }
        val finalNum=if (num>max) max else num
        // 属性未选中时先选中该属性
        if (!attrEnt.selected ) {
            val position = orderBean.orderListBeanList?.indexOf(orderListBean) ?: return
            getOrderControlModel().toggleItemSelection(position, CartSelectedType.ATTR, attrEnt)
        }
        // The quantity change runs only inside the callback passed to onGoodsSaleTimeoutAuth.
        GrantManager.onGoodsSaleTimeoutAuth(GoodsSaleTimeoutAuthParam(orderListBean, lifecycleOwner = this)) {
            // 执行取消/修改数量操作
            if (finalNum < currentNum) {
                // 减少数量
                if (finalNum == 0) {
                    // 删除属性
                    attrEnt.parentAttr?.let { it1 ->
                        getOrderControlModel().delAttr(orderListBean,it1, depth =0)
                    }
                } else {
                    getOrderControlModel().nodifyAttrNum(orderListBean,attrEnt,finalNum)
                }
            } else {
                // 增加数量
                getOrderControlModel().nodifyAttrNum(orderListBean,attrEnt,finalNum)
            }

        }
    }

}
