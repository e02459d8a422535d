/*
 * Applies a quantity typed in the order quantity popup by comparing it with the original quantity.
 * A decrease opens the refund dialog for an ordered line, or subtracts directly for an unordered
 * one. An increase goes through the sale-timeout grant check before adding or plusing goods. A
 * delayed unordered item is first checked against the merchant's dish send limits, which may show
 * a warning popup instead.
 */
package com.evrivex.order.order.ui

import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.PopSendOrderLimitWarn
import com.lxj.xpopup.XPopup
import kotlin.math.abs

/**
 * 订单数量弹窗：输入数量后的回调，根据与原数量的差值退菜、减少或增加数量。
 * 捕获 originNum、listBean、cart。
 */
internal class QtyPopTextChangedCallback(
    private val originNum: Int,
    private val listBean: OrderListBean,
    private val cart: FragmentOrderShoppingCart
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        // toInt throws for text that is not an integer, so the text must already be a valid whole
        // number here.
        val newNum = it.toInt()
        // A positive value means a decrease; for example, originNum 5 and input 3 give subtract 2
        // and diff 2, while input 8 gives -3 and diff 3.
        val subtract = originNum - newNum

        // 数量没变化
        if (subtract == 0) return

        // 变化数值
        val diff = abs(subtract)

        if (subtract > 0) {
            // 减少数量
            if (listBean.isOrdered) {
                // 退菜
                cart.showRefundGoodsDialog(listBean, diff)
            } else {
                // 减数量
                cart.orderControlModel.subtractGoodsItem(listBean, diff)
            }
        } else {
            // 增加数量
            if (listBean.isOrdered) {
                // 加菜
                GrantManager.onGoodsSaleTimeoutAuth(GoodsSaleTimeoutAuthParam(
                    listBean.deepClone().apply { setOrderDishGrant(0) }, lifecycleOwner = cart)
                ) {
                    // Runs once the grant check passes and adds goods using listBean itself, while
                    // the check above was given listBean.deepClone() with its order dish grant set
                    // to 0.
                    cart.orderControlModel.addGoodsItem(listBean, diff)
                }
            } else {
                // 加数量
                if (listBean.orderGoodsBean.isDelayed()) {
                    // The limit check uses the line's real quantity plus diff, keyed by its unique
                    // goods id; for example, real 2 and diff 3 check 5. A null result means no
                    // limit is hit, and control falls through to the grant check.
                    ExtMerchantAyceConfig.checkDishesSendLimit(
                        entity = GlobalDataManger.shopInfoManger.ayceConfig,
                        context = cart.context ?: return,
                        order = cart.orderBean,
                        goodsIds = listOf(listBean.orderGoodsBean.goodsId),
                        excludeUnsendNoDelay = true,
                        editQualities = mapOf(
                            listBean.orderGoodsBean.goodsUniqueId()
                                    to (listBean.orderGoodsBean.realNumInt + diff)
                        )
                    )?.let {
                        val item = listBean
                        // If the cart has no context here or in the check above, the callback
                        // returns and the quantity is left unchanged.
                        val popupView = PopSendOrderLimitWarn(cart.context ?: return, it).apply {
                            // Continuing from the warning increases the quantity directly, without
                            // the sale-timeout grant check used below.
                            onContinue = {
                                cart.orderControlModel.plusGoodsItem(item, diff)
                            }
                        }
                        cart.addBaseShowView(
                            XPopupExt.defaultConfig(XPopup.Builder(cart.context))
                                .dismissOnTouchOutside(true).asCustom(popupView).show()
                        )
                        // Returns so that the grant path below does not also increase the quantity
                        // while the warning is shown.
                        return
                    }
                }
                // Reached for items that are not delayed, or when the send-limit check returns
                // null.
                GrantManager.onGoodsSaleTimeoutAuth(GoodsSaleTimeoutAuthParam(
                    listBean,
                    lifecycleOwner = cart
                )) {
                    cart.orderControlModel.plusGoodsItem(listBean, diff)
                }
            }
        }
    }
}
