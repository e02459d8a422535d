package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.user.UserManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/**
 * 订单拆分功能实现
 *
 * @property model [OrderControlModel] 订单控制模型
 * @property getOrderBean [OrderBean] 订单数据 Bean
 * @property cartSelectedContext [CartSelectedContext] 购物车选中上下文
 * @property scope [CoroutineScope] 协程作用域
 * @property onUpdate [Function1] 订单更新回调
 * @property onProgress [Function1] 进度回调
 * @property onError [Function1] 错误回调
 *
 * @see OrderPresenterImpl 订单 Presenter
 */
class OrderSplitFunctionImpl(
    private val model: OrderControlModel,
    private val getOrderBean: () -> OrderBean,
    private val cartSelectedContext: CartSelectedContext,
    private val scope: CoroutineScope,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {

    /** 日志标签 */
    private val TAG = "OrderSplitFunctionImpl"

    /** 订单 Presenter */
    private val orderPresenter = OrderPresenterImpl.getInstance()

    private val isBusy = AtomicBoolean(false)

    /**
     * Invoked on every access, so each call sees the current bean.
     */
    private fun getOrderBean(): OrderBean = (getOrderBean.invoke())

    private val curOrder: OrderSplitCustomerEntity
        get() = getOrderBean().customerEntity

    override fun loadTemporaryInfo() {
        val orderData = getOrderBean.invoke()

        // A missing orderInfoBean stops before the waiter or rows are touched.
        if (orderData.orderInfoBean == null) {
            onError.invoke(CustomException(message = "订单信息为空"))
            return
        }

        // 加载用户信息
        updateWaiter(queryUserInfo(orderData.userId))

        val orderDetailList = orderData.goodsList

        // With no goods, rows are cleared on the calling thread and a clearing update is sent.
        if (orderDetailList.isNullOrEmpty()) {
            orderData.orderListBeanList.clear()
            onUpdate.invoke(OrderUpdateType.ListData(isClear = true))
            return
        }

        // Conversion runs on a separate thread, so the old rows stay in place until the callback
        // clears and refills the list; conversion errors go to onError.
        Thread {
            // 将订单商品转换为列表数据后刷新
            OrderGoodsHelper.orderGoodBean2ListBean(
                orderDetailList,
                this.onError
            ) { orderListBeans ->
                orderData.orderListBeanList.clear()
                orderData.orderListBeanList.addAll(orderListBeans)
                onUpdate.invoke(OrderUpdateType.ListData())
            }
        }.start()
    }

    /**
     * 查询用户信息
     *
     * @param userId [String] 用户 ID
     * @return [ShopUserEntity?] 用户实体
     */
    private fun queryUserInfo(userId: String?): ShopUserEntity? {
        // 未绑定 或者 在线点餐
        if (userId.isNullOrBlank()) {
            return null
        }
        // "sys_online" gets a built user, not a shop-user lookup.
        if ("sys_online" == userId) {
            return ShopUserEntity().apply {
                accountId = "sys_online"
                userName = "Online"
            }
        }
        // An unmatched ID yields null, which updateWaiter receives just as for an unbound order.
        return UserManager.getShopUserList().firstOrNull { it.accountId == userId }
    }

    override fun clearTemporaryInfo() {
        getOrderBean.invoke().orderListBeanList.clear()
    }

    override fun copyOrder(appendGoodsList: List<OrderInfoBean.OrderGoodsBean>, onSuccess: ((String) -> Unit)?) {
        TODO("Not yet implemented")
    }

    /**
     * The argument is not read; this only requests a full reload with loading shown.
     */
    override fun redirectOrder(orderInfoBean: OrderInfoBean) {
        onUpdate.invoke(OrderUpdateType.AllData(showLoading = true))
    }

    override fun checkDelayGoods(): Int = orderPresenter.checkDelay(getOrderBean().orderListBeanList)

    override fun checkProduct(): Boolean = orderPresenter.checkProduct(getOrderBean().orderListBeanList)

    override fun checkGoodsWeight(): Boolean {
        for (bean in getOrderBean().orderListBeanList) {
            if (!bean.isRefund && bean.orderGoodsBean.isWeight) {
                var weight = 0.0
                try {
                    weight = bean.orderGoodsBean.goodsWeight.toDouble()
                } catch (ex: Exception) {
                }
                // Unparsable weight stays 0.0, so it fails like zero; values under 1e-6 count as
                // zero. Refunded rows are skipped, and the first failing row shows one toast and
                // stops the check.
                if (weight < 1e-6) {
                    postEvent(EventToast.ToastResource(R.string.tip_bill_with_weight_zero))
                    return false
                }
            }
        }
        return true
    }

    override fun checkEnterModifyPage(orderListBean: OrderListBean, skuEntity: SkuEntity?): Boolean {
        if (!orderListBean.isProductExist) {
            return false
        }

        val skuId = orderListBean.orderGoodsBean.skuId

        if (TextUtils.isEmpty(skuId)) {
            return false
        }

        // orderProductBean must be a ProductBean here; the cast throws otherwise.
        val productBean = orderListBean.orderProductBean as ProductBean
        productBean.menuId = orderListBean.orderGoodsBean?.topMenuId

        val tagList = if (skuEntity != null) {
            skuEntity.tagEntityList
        } else {
            ProductPresenterImpl.getInstance().formatTagToProduct(productBean.tagList)
        }

        if (tagList.isNullOrEmpty()) {
            return false
        }

        // A passed skuEntity wins; otherwise the product's SKU with the row's skuId is used. Both
        // this SKU's tags and the product tags must be non-empty.
        val productFva = skuEntity ?: productBean.productBean.skuList.firstOrNull { it.skuId == skuId }

        val skuTagList = productFva?.tagEntityList

        if (skuTagList.isNullOrEmpty()) {
            return false
        }

        // When cloning is required, the manager gets a copy with its own deep-cloned product bean
        // instead of the list row itself.
        val targetBean = if (OrderListBeanExt.shouldCloneForModify(orderListBean, true)) {
            OrderListBean().also { clone ->
                clone.copy(orderListBean)
                clone.orderProductBean = clone.orderProductBean?.deepClone()
            }
        } else {
            orderListBean
        }

        // 正常流程
        orderPresenter.orderSelectProductSkuManger.apply {
            this.orderListBean = targetBean
            this.productBean = productBean
            this.skuEntity = productFva
        }
        // Reached only on the success path; every earlier false return leaves the manager and this
        // flag untouched.
        ProductPresenterImpl.getInstance().needGetProductData = false
        return true
    }
}
