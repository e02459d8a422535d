package com.evrivex.order.order.ui

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.bean.OrderBean2OpenModelWrapper
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.isRefundOrFullModified
import com.evrivex.order.bean.order.numAfterModified
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.event.OrderTypeChangeEvent
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.ActionItemModel
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodQtyEditPop
import com.evrivex.order.product.pop.FoodSkuSelectPop
import com.evrivex.order.product.pop.InputQtyPop
import com.evrivex.order.product.ui.FoodModifySpecialRequirementFragment
import com.evrivex.order.product.ui.ProductSearchFragment
import com.evrivex.order.table.adapter.HappyHourAdapter
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.table.dialog.MoreActionPop
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.table.dialog.ReturnGoodsDialog
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.SupportFragment
import kotlin.math.min

class FragmentOrderShoppingCart : BackFragment() {

    private lateinit var binding: FragmentOrderShoppingCart2Binding

    private val mOrderAdapter: TableOrderAdapter = TableOrderAdapter()

    private lateinit var orderState: OrderStateWrapper


    private var qtyEditPop: InputQtyPop? = null

    private val happyHourAdapter = HappyHourAdapter()
    private var isFoldedHappyHour = false


    internal lateinit var orderBean: OrderBean

    private fun updateHappyHourList(fold: Boolean?) {
        val rawList = getOrderControlModel().happyHourList.value ?: emptyList()
        val isEmpty = rawList.isEmpty()
        // A null argument keeps the current fold state, so a refresh does not reset the user's
        // choice.
        isFoldedHappyHour = fold ?: isFoldedHappyHour
        // Folded shows only the first entry; unfolded shows at most the first 15. With 20 entries,
        // folded shows 1 and unfolded shows 15.
        val targetSize = if (isFoldedHappyHour) 1 else 15
        val list = rawList.filterIndexed { index, _ -> index < targetSize }
        binding.apply {
            rvHappyHour.isVisible = !isEmpty
            // The fold arrow appears only with more than one entry, since folding a single entry
            // would change nothing.
            ivHappyHour.isVisible = rawList.size > 1
            ivHappyHour.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (isFoldedHappyHour)
                        R.drawable.iv_circle_arrow_down
                    else
                        R.drawable.iv_circle_arrow_up
                )
            )
            happyHourAdapter.setNewData(list)
            happyHourAdapter.notifyDataSetChanged()
        }

    }

    /**
     * 清空所有list得选中状态
     */
    internal fun cleanAllListFocus() {
        // Clearing selection also closes the special requirement panel and resets the last
        // modifier selection.
        hideSpecialRequirement()
        getOrderControlModel().clearSelectedCartItems()
    }

    private fun showOpenTablePop() {
        /**
         * 分split订单，需先取消
         */
        if (orderState.isSplit()) {
            postEvent(EventToast.ToastResource(R.string.has_split_order_please_cancel))
            return
        }
        if (!OrderBeanExt.isOrderCanChange(orderBean)) {
            postEvent(EventToast.ToastResource(R.string.please_cancel_payment_coupon_points_first))
            return
        }

        val openModel = OrderBean2OpenModelWrapper.orderBean2OpenModel(orderBean)
        val pop = OpenTablePop(context, childFragmentManager)
        pop.setFromOrder(orderBean)
        // Cloning an order is offered only while the cart is empty.
        pop.setAllowCloneOrder(mOrderAdapter.data.size == 0)
        pop.setOpenModel(openModel, false)
        pop.setDismissInterface {
            setFullScreen()
        }
        pop.setOnDialogListener { model, clone ->
            if (orderBean.isAddMultiOrderTable()) {
                //增加多台，不修改订单状态的，就只去更新一下ui
                OrderBean2OpenModelWrapper.openModel2OrderBean(model, orderBean)
                binding.widgetOrderHeaderInfo.updateOrderHeaderInfo(orderBean)
                showReadyTimeInfo()
                EventBusActivityScope.getDefault(_mActivity).post(OrderTypeChangeEvent())
            } else {
                getOrderControlModel().switchOrder(
                    model,
                    clone,
                    OpenTableSwitchCallback(this, model)
                )

            }
        }
        pop.show()
        addBaseShowView(pop)
    }

    internal fun enterEditFoodModifySpecial(
        orderListBean: OrderListBean,
        selectedAttrEntity: SkuEntity? = null
    ): Boolean {
        // Returns true when the modify page or drawer was opened. enableNewMode decides between
        // the fragment and the drawer.
        if (getOrderControlModel().checkEnterModifyPage(orderListBean, selectedAttrEntity)) {
            if (!OrderListBeanExt.Modifier.enableNewMode()) {
                startNewTaskFragment(FoodModifySpecialRequirementFragment())
            } else {
                openModifierSpecialRequirementDrawer(orderListBean)
            }
            return true
        }
        return false
    }

    private fun showEditSkuPop(orderListBean: OrderListBean, productBean: ProductBean?): Boolean {
        // Save-delayed items and non-SKU products get no SKU pop. Returns true only when the pop
        // was shown.
        if (!orderListBean.isSaveDelay() && productBean != null && productBean.isSku()) {
            val pop = FoodSkuSelectPop(requireContext(), (productBean.productBean as GoodsEntity).skuList)
            pop.setCallBack(SkuSelectCallback(orderListBean, this))
            XPopupExt.show(pop)
            addBaseShowView(pop)
            return true
        }
        return false
    }

    private fun setUpOrderBean(orderListBean: OrderListBean) {
        OrderPresenterImpl.getInstance().orderSettingProductManager.setOrderListBean(orderListBean)
        EventBusActivityScope.getDefault(_mActivity).post(DrawerOpenEvent(GravityCompat.END).also {
            it.type = 2
        })
    }

    private fun openModifierSpecialRequirementDrawer(
        orderListBean: OrderListBean? = null,
        isForceFocusSpecial: Boolean = false,
        isSpecialOnly: Boolean = !OrderListBeanExt.Modifier.enableNewMode(),
    ) {
        // Without an explicit item, the first selected cart item is used. No item, or an item
        // without a product bean, opens nothing.
        val listBean = orderListBean ?: getOrderControlModel().getAllSelectedCartItems().firstOrNull()
        if (listBean == null || listBean.orderProductBean == null) {
            return
        }
        // Refunded or fully modified items cannot be edited here.
        if (listBean.orderGoodsBean.isRefundOrFullModified()) {
            return
        }
        var targetAttrEntity = listBean.selectedAttrEntity()?.let {
            listBean.selectedSubAttrEntity(it) ?: it
        }
        (parentFragment as? SupportFragment)?.findChildFragment(ProductSearchFragment::class.java)?.apply {
            pop()
            this@FragmentOrderShoppingCart.hideSoftInput()
        }

        EventBusActivityScope.getDefault(_mActivity).post(
            SpecialRequirementEvent.SpecialRequirementShowEvent(
                listBean,
                targetAttrEntity,
                isSpecialOnly,
                isForceFocusSpecial
            )
        )

        ProductPresenterImpl.getInstance()?.run {
            needGetProductData = false
        }
    }

    private fun hideSpecialRequirement() {
        setLastSelectForMod(null)
        EventBusActivityScope.getDefault(_mActivity).post(SpecialRequirementEvent.SpecialRequirementHideEvent)
    }

    private fun showAttrQtyPop(
        listBean: OrderListBean,
        attrEntity: AttrEntity
    ) {
        // Ignores repeated taps while a quantity pop is still showing.
        if (qtyEditPop?.isShow == true) {
            //重复点击
            return
        }

        val initNum = attrEntity.num.toInt()
        // Non-modifier attributes are capped at 9999. A modifier that cannot be added more than
        // once is capped at 1. Other modifiers take their limit from getMaxTagNumber.
        val maxNum = if (!attrEntity.isModifier()) {
            9999
        } else if (!OrderListBeanExt.Modifier.canMultipleAdd(listBean, attrEntity)) {
            1
        } else {
            OrderListBeanExt.Modifier.getMaxTagNumber(listBean, attrEntity, true)
        }

        // A cap of 1 or less leaves nothing to change, so a toast is shown instead of the pop. A
        // single-only modifier never opens it.
        if (maxNum <= 1) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached))
            return
        }

        qtyEditPop =
            InputQtyPop(
                requireContext(),
                title = getString(R.string.qty_change),
                initNumber = initNum,
                maxNumber = maxNum,
                onMinusClick = AttrQtyPopFirstCallback,
                onNumChange = AttrQtyPopSecondCallback(attrEntity, this, listBean)
            ).also {
                XPopupExt.show(it)
                addBaseShowView(it)
            }
    }

    private fun showQtyPop(
        listBean: OrderListBean
    ) {
        // Items without a product bean get no quantity pop.
        val productBean = listBean.orderProductBean ?: return
        val pop = FoodQtyEditPop(requireContext())
        // The post-modification quantity is both the starting value and the baseline passed to
        // each callback.
        val numAfterModify = listBean.orderGoodsBean.numAfterModified()
        pop.setInitNumber(numAfterModify)
        pop.setConfirmCallBlock(QtyConfirmCallback(numAfterModify, listBean, this))
        pop.setCheckCanOrderNumberBlock(
            QtyCheckNumberCallback(
                numAfterModify, listBean, productBean
            )
        )
        pop.setCheckCanOrderIfHasNumber(
            QtyCheckHasNumberCallback(
                numAfterModify, listBean, productBean
            )
        )

        XPopupExt.show(pop)
        addBaseShowView(pop)
    }

    internal fun showRefundGoodsDialog(orderListBean: OrderListBean, targetNum: Int) {
        // Items already ordered can be voided only when saving is allowed.
        if (orderListBean.isOrdered() && !getOrderControlModel().allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        // A negative targetNum means the full remaining quantity; otherwise it is capped at that
        // quantity. With 3 left after modifications, a target of 5 gives 3 and a target of -1 also
        // gives 3.
        val validateNumber = orderListBean.orderGoodsBean.numAfterModified().let {
            if (targetNum >= 0) min(targetNum, it) else it
        }
        val dialog = ReturnGoodsDialog()
        dialog.setOrderListBean(orderListBean)
        dialog.setActivity(_mActivity as BaseActivity)

        dialog.setOnReturnGoodsListener { orderGoodsBean, num, reason ->
            val dialogTitle = ResourcesUtils.getString(R.string.void_item) + ":" +
                    orderGoodsBean.name + "x" + num
            val orderMoney = binding.tvTotalMoney.text
            // The order id appears in the description only when the order has one.
            val desc = if (TextUtils.isEmpty(orderBean.oid)) ResourcesUtils.getString(R.string.order_amount) + ":" + orderMoney
            else ResourcesUtils.getString(R.string.order_id) + ":#" + orderBean.oid + " " + ResourcesUtils.getString(
                R.string.order_amount
            ) + ":" + orderMoney
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.VoidItem)
                .setTitle(dialogTitle)
                .setContent(desc)
                .setReason(reason)
                .onCreated { it ->
                    addBaseShowView(it)
                }.showWith { authentication, grantDialog ->
                    CacheModel.resetGrantedInfo(authentication.currentAuthorizer)
                    getOrderControlModel().refundGoodsItem(
                        orderGoodsBean,
                        num,
                        reason.orEmpty(),
                        false,
                        RefundGoodsItemCallback(orderGoodsBean)
                    )
                    // The return dialog closes only after permission is granted and the refund
                    // request has been sent.
                    dialog.dismiss()
                }
        }
        dialog.setGoodsNum(validateNumber)

        dialog.show(childFragmentManager, "ReturnGoodsDialog")
        addBaseShowView(dialog)
    }

    private fun showMoreActionPop(anchorView: View, actions: List<ActionItemModel>) {
        val pop = MoreActionPop(_mActivity)
        pop.initActions(actions)
        pop.setActionBlock(MoreActionBlock(this))

        XPopupExt.defaultConfig(XPopup.Builder(context))
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .dismissOnTouchOutside(true)
            .popupPosition(PopupPosition.Right)
            .offsetX(resources.getDimensionPixelSize(R.dimen.front_130px))
            .atView(anchorView)
            .asCustom(pop)
            .show()
        addBaseShowView(pop)
    }

}
