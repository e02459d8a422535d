/*
 * Declares the order operations that a cart or order page drives: editing goods, quantities,
 * weights, discounts, fees, tips, coupons, members and table state, then saving, committing,
 * voiding, switching, copying or transferring the order. Most calls that change state report
 * completion through onSuccess, onFailed or onError lambdas rather than return values, so a
 * caller's follow-up steps belong inside those callbacks. A few methods return values directly,
 * such as getGoodsList, addGoodsItem (which may return null), checkDelayGoods and the Boolean
 * checks. @OrderAction attaches logging flags and extra info to selected methods, and as an
 * interface it can sit behind a dynamic proxy such as OrderActionInterceptor.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.order.bean.TipBean
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.inject.annotation.OrderAction
import com.evrivex.order.common.state.order.OrderCheckResult
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.order.table.dialog.OpenTablePop

/**
 * Goods are passed as OrderListBean for cart-level edits and as OrderInfoBean.OrderGoodsBean for
 * persisted-order work such as refund callbacks, copying and transfers, so callers must hold the
 * matching type.
 */
interface IOrderFunction {

    /**
     * Both logging flags are off here, unlike loadTemporaryInfo and clearTemporaryInfo, which set
     * printLog to true.
     */
    @OrderAction(printLog = false, uploadLog = false)
    fun getGoodsList(): List<OrderListBean>

    /**
     * onSuccess is nullable, so a caller that needs no follow-up may pass null; the member is
     * identified by both id and mobile number.
     */
    fun updateMemberInfo(id: String, mobile: String, onSuccess: (() -> Unit)?)

    /**
     * status is nullable and personId defaults to null, so a call may pass only a status, or null
     * for both.
     */
    fun updateDeliveryPerson(status: OrderDeliveryStatus?, personId: String? = null)

    /**
     * 更新商品折扣
     */
    fun updateGoodsDiscount(editInfos: List<FoodDiscountEditInfo>, onSuccess: () -> Unit)

    /**
     * 更新折扣
     */
    fun updateDiscount(
        type: Int,
        discountAmount: String,
        percentage: String,
        saveOrder: Boolean,
        onSuccess: () -> Unit
    )

    /**
     * Like updateMemberInfo, copyOrder, cancelCoupon and updateCoupon, this takes a nullable
     * onSuccess, so a caller that needs no notification can pass null.
     */
    fun restoreLocalOrder(onSuccess: (() -> Unit)?)

    /**
     * 升级正式订单
     */
    fun saveOrder(originalOrderType: Int, onFailed: (() -> Unit)? = null, onSuccess: () -> Unit)

    /**
     * 作废订单
     */
    fun voidOrder(reason: String, onSuccess: (List<String>) -> Unit)

    /**
     * 切换订单
     */
    fun switchOrder(
        tableOpenModel: OpenTablePop.TableOpenModel,
        isCloneOrder: Boolean,
        onSuccess: (isShowPop: Boolean, checkMode: Int, targetOrderId: String?) -> Unit
    )

    /**
     * 清空餐桌
     */
    fun cleanTable(notOrdered: Boolean, onSuccess: () -> Unit)

    /**
     * 无商品时清空桌台订单
     * @param orderId 购物车页面的orderId
     * @param targetOrderId 点菜结束的时候用的是targetOrderId
     * @param isStay false:关闭购物车的时候，isFinished=0,关闭桌台的时候, isFinished=1
     * @param onSuccess 回调到外面去执行刷新列表的动作
     */
    fun cleanTableOrderIfNoGood(
        orderId: String,
        targetOrderId: String,
        isStay: Boolean,
        onSuccess: () -> Unit
    )

    /**
     * 添加商品
     * @param isModify 是否是修改页面添加的 修改页面添加商品是临时添加 完成后需要删除
     * @param fromMenuAddForSkuAutoOpen true 时会把 sku 自动选中标志直接应用到当前操作的商品，并打开添加弹窗
     */
    fun addGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        isModify: Boolean = false,
        fromMenuAddForSkuAutoOpen: Boolean = false
    ): OrderListBean?

    /**
     * 更新点单人数
     */
    fun updateCustomerNumber(number: Int)

    /**
     * 更新商品重量
     */
    fun updateGoodsWeight(
        listBean: OrderListBean,
        weight: String,
        amount: String,
        weightNo: String?
    )

    /**
     * 修改商品数量 +
     */
    fun plusGoodsItem(orderListBean: OrderListBean, num: Int)

    /**
     * 退单
     */
    fun refundGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        reason: String,
        isModify: Boolean = false,
        onSuccess: (OrderInfoBean.OrderGoodsBean) -> Unit
    )

    /**
     * 修改商品数量 -
     */
    fun subtractGoodsItem(orderListBean: OrderListBean, num: Int)

    /**
     * 删除商品
     */
    fun deleteGoodsItem(orderListBean: OrderListBean)

    /**
     * 删除所有未点菜商品
     */
    fun deleteAllUnOrderedGoodsItem()

    /**
     * 切换商品的外带
     */
    fun updateGoodItemToGo(orderListBean: OrderListBean)

    /**
     * 添加特殊标签
     */
    fun addSpecialTag(orderListBean: OrderListBean, num: Int, callback: (Boolean) -> Unit)

    /**
     * 删除特殊标签
     */
    fun subtractSpecialTag(orderListBean: OrderListBean, num: Int, callback: (Boolean) -> Unit)

    /**
     * 下单前的统一处理
     */
    fun checkAutoCommitOrder(onFailed: () -> Unit, onSuccess: () -> Unit)

    /**
     * 检查是否进入修改页
     */
    fun checkEnterModifyPage(orderListBean: OrderListBean, skuEntity: SkuEntity? = null): Boolean

    /**
     * 复制订单
     */
    fun copyOrder(appendGoodsList: List<OrderInfoBean.OrderGoodsBean>, onSuccess: ((String) -> Unit)?)

    /**
     * 获取当前的购物车有多少个商品没点菜
     */
    fun checkDelayGoods(): Int

    /**
     * 更新备注
     */
    fun updateNote(note: String)

    /**
     * 拆单
     */
    fun splitOrder()

    /**
     * 更新桌牌号
     */
    fun updatePlateNumber(plateNumber: String)

    /**
     * 下单
     */
    fun commitOrder(
        toPay: Boolean,
        commitUuid: String? = null,
        onFailed: () -> Unit,
        onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit
    )

    /**
     *  称重商品是否已称重
     */
    fun checkGoodsWeight(): Boolean

    /**
     * A parameterless Boolean check like checkGoodsWeight, so its answer comes from state the
     * implementation holds, not from an argument.
     */
    fun checkProduct(): Boolean

    /**
     * Applies a TipBean with no callback, so completion is not reported back to the caller.
     */
    fun updateTip(tipBean: TipBean)

    /**
     * Uses onError instead of onFailed; both lambdas are required, so the caller must handle each
     * outcome.
     */
    fun toPayFirst(onError: () -> Unit, onSuccess: () -> Unit)

    /**
     * 预加载 购物车页面对应的订单数据
     */
    @OrderAction(extraInfo = "订单预加载", printLog = true, uploadLog = false)
    fun loadTemporaryInfo()

    /**
     * 返回退出时清理临时的购物车信息
     */
    @OrderAction(printLog = true, uploadLog = false)
    fun clearTemporaryInfo()

    /**
     * The new price arrives as a String, like discountAmount, weight and the other amount
     * arguments here, so any parsing happens inside the implementation.
     */
    fun editGoodsPrice(orderListBean: OrderListBean, price: String, onSuccess: () -> Unit)

    /**
     * Takes a whole OrderInfoBean and returns nothing; no callback reports the outcome.
     */
    fun redirectOrder(orderInfoBean: OrderInfoBean)

    /**
     * 添加Sku商品
     */
    fun updateSkuAndAttr(
        orderListBean: OrderListBean,
        skuEntity: SkuEntity,
        attrEntityList: List<AttrEntity>?,
        discount: String,
        num: Int,
        isTogo: Int,
    )

    /**
     * 修改订单商品 单属性修改
     */
    fun updateOrderModify(orderListBean: OrderListBean, attrEntity: AttrEntity, addOrUpdate: Int)

    /**
     * toOrderId is nullable; onFailed receives an Int and a String, while onSuccess receives the
     * resulting OrderInfoBean.
     */
    fun transferGoods(
        goods: List<OrderInfoBean.OrderGoodsBean>,
        toOrderId: String?,
        onFailed: (Int, String) -> Unit,
        onSuccess: (OrderInfoBean) -> Unit
    )

    /**
     * 更新营业员
     */
    fun updateWaiter(shopUserEntity: ShopUserEntity?)

    /**
     * 检查是否可以使用优惠券
     */
    fun checkCanUseCoupon(): OrderCheckResult

    /**
     * 取消优惠券
     */
    fun cancelCoupon(onSuccess: (() -> Unit)?)

    /**
     * 更新优惠券
     */
    fun updateCoupon(couponRedeemModel: CouponRedeemModel, onSuccess: (() -> Unit)?)

    /**
     * 免税
     */
    fun freeTax(isFree: Boolean, freeCode: String)

    /**
     * 设置G小费
     */
    fun setGTip(isTipGCustom: Boolean, gTipMethod: Int, amount: String, percentage: String, saveOrder: Boolean)

    /**
     * 设置服务费
     */
    fun setServiceFee(serviceFeeId: Long, type: Int, amount: String, percentage: String)

    /**
     * 批量延迟点单（一次commit点单多个商品）
     */
    fun delayBatchCommit(vararg orderListBean: OrderListBean)

    /**
     * 延迟点单（commit点单一个商品）
     */
    fun delayCommit(delayTime:Long, vararg orderListBean: OrderListBean)
}
