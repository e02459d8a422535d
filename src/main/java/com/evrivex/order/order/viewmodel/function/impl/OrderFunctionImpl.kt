package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.shouldCloneForModify
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.user.UserManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/**
 * 订单核心功能实现类
 */
class OrderFunctionImpl(
    private val model: OrderControlModel,
    private val getOrderBean: () -> OrderBean,
    private val cartSelectedContext: CartSelectedContext,
    private val scope: CoroutineScope,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {

    private val orderPresenter = OrderPresenterImpl.getInstance()

    private val orderCalculator: OrderCalculator = OrderCalculator

    /**
     * 防抖标记
     */
    private val isBusy = AtomicBoolean(false)

    /**
     * 当前请求的UUID
     */
    private lateinit var curRequestUuid: String

    companion object {
        private const val TAG = "OrderFunctionImpl"
    }

    override fun loadTemporaryInfo() {
        val bean = getOrderBean()
        if (bean.orderInfoBean == null) {
            onError(CustomException(msg = "订单信息为空"))
            return
        }
        // 服务员信息
        updateWaiter(queryUserInfo(bean.userId))
        // 已点商品
        val orderGoodsList = bean.orderInfoBean!!.list
        // An empty or null goods list clears the cart and reports a clearing update without
        // starting the conversion.
        if (orderGoodsList.isNullOrEmpty()) {
            bean.orderListBeanList.clear()
            onUpdate(OrderUpdateType.ListData(isClear = true))
            return
        }

        // Each load gets a new id, kept in curRequestUuid and passed to both callbacks, so results
        // can be matched against the latest request.
        val mCurListUUID: String = UUID.randomUUID().toString()
        curRequestUuid = mCurListUUID
        // The goods conversion runs on a new background thread and reports back only through the
        // two callbacks.
        Thread {
            OrderGoodsHelper.orderGoodBean2ListBean(
                orderGoodsList,
                TemporaryInfoGoodsCallback(
                    mCurListUUID,
                    this
                ),
                TemporaryInfoListCallback(
                    mCurListUUID,
                    this,
                    bean,
                    orderGoodsList
                )
            )
        }.start()
    }

    private fun queryUserInfo(userId: String?): ShopUserEntity? {
        // A null or blank id yields null, so updateWaiter receives null.
        if (userId.isNullOrBlank()) return null
        // This id has no entry in the shop user list, so a user is built for it here.
        if (userId == "sys_online") {
            return ShopUserEntity().apply {
                this.accountId = "sys_online"
                this.userName = "Online"
            }
        }
        return UserManager.shopUserList.firstOrNull { user ->
            user.accountId == userId
        }
    }

    override fun clearTemporaryInfo() {
        getOrderBean().orderListBeanList.clear()
    }

    override fun copyOrder(
        appendGoodsList: List<OrderInfoBean.OrderGoodsBean>, onSuccess: ((String) -> Unit)?
    ) {
        val bean: OrderBean = getOrderBean()
        addGoodsToOrder(
            bean,appendGoodsList, callback = CopyOrderCallback(
                bean,
                this,
                onSuccess
            )
        )
    }

    override fun redirectOrder(orderInfoBean: OrderInfoBean) {
        ProductPresenterImpl.getInstance().clearOrder()
        loadTemporaryInfo()
    }

    override fun checkDelayGoods(): Int {
        val bean = getOrderBean()
        return orderPresenter.checkDelay(bean.orderListBeanList)
    }

    override fun checkEnterModifyPage(orderListBean: OrderListBean, skuEntity: SkuEntity?): Boolean {
        // 判断是否已经选择了Product
        if (!orderListBean.isProductExist) {
            return false
        }
        if (TextUtils.isEmpty(orderListBean.orderGoodsBean.skuId)) {
            return false
        }
        val productBean: ProductBean = orderListBean.orderProductBean as ProductBean
        productBean.setMenuId(orderListBean.orderGoodsBean?.topMenuId)
       val tagList = if (skuEntity != null) {
            skuEntity.tagEntityList
        } else {
             ProductPresenterImpl.getInstance().formatTagToProduct(productBean.tagList)
        }
        if (tagList == null || tagList.isEmpty()) {
            return false
        }
        var checkSku = skuEntity
        // Without a given SKU, the first SKU in the product whose skuId matches the line is used.
        if (checkSku == null) {
            val skuList = (productBean.productBean as GoodsEntity).skuList
            for (sku: SkuEntity in skuList) {
                if (TextUtils.equals(sku.skuId, orderListBean.orderGoodsBean.skuId)) {
                    checkSku = sku
                    break
                }
            }
        }
        // Returns false when no SKU is found or it has no tags.
        if (checkSku == null || checkSku.tagEntityList.isNullOrEmpty()) {
            return false
        }
        var orderListBeanClone: OrderListBean? = orderListBean
        // When cloning is required, the modify page gets a copy with a deep-cloned product instead
        // of the listed line itself.
        if (orderListBean.shouldCloneForModify(true)) {
            orderListBeanClone = OrderListBean().apply {
                copy(orderListBean)
                this.orderProductBean = orderProductBean?.deepClone()
            }
        }
        val orderSelectProductSkuManger = orderPresenter.orderSelectProductSkuManger
        orderSelectProductSkuManger.setOrderListBean(orderListBeanClone)
        orderSelectProductSkuManger.productBean = productBean
        orderSelectProductSkuManger.skuEntity = checkSku
        ProductPresenterImpl.getInstance().needGetProductData = false
        return true
    }

    override fun checkProduct(): Boolean {
        val bean = getOrderBean()
        return orderPresenter.checkProduct(bean.orderListBeanList)
    }

    override fun checkGoodsWeight(): Boolean {
        val orderListBeanList: MutableList<OrderListBean> = getOrderBean().orderListBeanList
        for (bean: OrderListBean in orderListBeanList) {
            if (bean.isRefund) continue
            if (bean.orderGoodsBean.isWeight) {
                var weight = 0.0
                try{
                    // An unparseable weight stays 0.0 and is treated like a zero weight.
                    weight = bean.orderGoodsBean.goodsWeight.toDouble()
                }catch (e: Exception){

                }
                // Values under 0.000001 count as zero, so rounding leftovers such as 1e-9 still
                // block billing; refunded lines were skipped above.
                if (weight < 0.000001) {
                    postEvent(
                        EventToast.ToastResource(R.string.tip_bill_with_weight_zero)
                    )
                    return false
                }
            }
        }
        return true
    }

    override fun toPayFirst(onError: () -> Unit, onSuccess: () -> Unit) {
        // 防抖检查
        if (!isBusy.compareAndSet(false, true)) {
            return
        }

        GlobalDataManger.isEnterPaying = true

        val orderBean: OrderBean = getOrderBean()
        // Snapshot of the order before any of the changes below, handed to the save callback so
        // the state before payment setup stays available.
        val oldOrderJson: String = GsonUtil.jsonToString(orderBean.orderInfoBean)
        if (!checkProduct()){
            onError.invoke()
            return
        }
        //设置桌位为占用
        orderBean.orderInfoBean.tableEntityList?.getOrNull(0)?.status = 4
        orderBean.foodSaveStatus = FoodStatusEnum.FOOD_SAVED
        // A client id is created only when the order has neither a server orderId nor a
        // clientOrderId, so repeated calls keep the same id.
        if (TextUtils.isEmpty(orderBean.orderId) && TextUtils.isEmpty(orderBean.orderInfoBean.clientOrderId)) {
            orderBean.orderInfoBean.clientOrderId = CommonUtil.createId()
        }
        orderBean.orderInfoBean.paymentSequence = 1
        orderBean.orderState = 4
        orderBean.orderInfoBean?.list?.forEach {  orderGoods ->
            val accountInfo = CacheModel.getAccountInfo()
            // With no extInfo a fresh ItemExtInfo is used; otherwise the stored JSON is parsed and
            // only mealSendOperatorName is overwritten, so other fields survive.
            val ext = if (TextUtils.isEmpty(orderGoods.extInfo)) {
                OrderItemEntity.ItemExtInfo()
            } else {
                GsonUtil.fromJson(orderGoods.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            }
            ext.mealSendOperatorName = accountInfo.username
            orderGoods.extInfo = GsonUtil.jsonToString(ext)
        }

        OrderSettingHelper.saveOrder(
            orderBean,
            callback = ToPayFirstCallback(
                oldOrderJson,
                orderBean,
                this,
                onError
            )
        ){ targetOrderInfoBean: OrderInfoBean ->
            isBusy.set(false)
            // Order matters: merge the saved result first, then refresh the UI and report success,
            // and send to the local server last so it reads orderId from the merged bean.
            OrderSettingHelper.mergeNewOrderBean(orderBean, targetOrderInfoBean)
            onUpdate(OrderUpdateType.AllData(isRefreshPayment = true))
            onSuccess()
            LogUtils.log("toPayFirst 操作后开始入库")
            AbnormalOperateHelper.sendData2LocalServer(orderBean.orderId)
        }
    }

}
