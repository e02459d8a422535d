/*
 * Re-fetches an order by its id through the presenter and compares it with the order held on
 * screen. It answers REFRESH when the split type or split ids differ, the fetch fails, or a needed
 * split customer is missing; otherwise it answers NONE with the fresh bean. The two-argument
 * overload forwards here and drops the message. Call setPresent first: release clears the
 * presenter, and later checks then report REFRESH at once.
 */
package com.evrivex.order.order.ui

import android.text.TextUtils
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.order.mvp.OrderManagerPresentImpl

class OrderCheckClickExt : IBaseOrderCheckClickExt {

    var mPresent: OrderManagerPresentImpl? = null

    /**
     * Returns this so creation and presenter setup can be chained.
     */
    fun setPresent(present: OrderManagerPresentImpl):OrderCheckClickExt{
        this.mPresent = present
        return this
    }


    override fun checkOrderValidityOnClick(
        oldOrder: OrderBean?,
        splitOrderId:String?,
        backBlock: (CheckOrderValidityOnClickEnum, OrderBean?) -> Unit
    ) {
        this.checkOrderValidityOnClick(oldOrder,splitOrderId){
            type,beanOrder,splitOrderId ->
            backBlock(type,beanOrder)
        }
    }

    override fun checkOrderValidityOnClick(
        oldOrder: OrderBean?,
        splitOrderId:String?,
        backBlock: (CheckOrderValidityOnClickEnum, OrderBean?, String?) -> Unit
    ) {
        // A missing order or presenter, for example after release, gives REFRESH with an empty
        // message and sends no request.
        if (null == oldOrder || null == mPresent) backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, "")
        else mPresent?.getOrderInfoByParentId(oldOrder.orderId, object : BaseModel.Callback<OrderBean> {
            override fun onSuccess(newOrderBean: OrderBean?) {
                if (null == newOrderBean) {
                    backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, "")
                } else if (oldOrder.splitType != newOrderBean.splitType ||
                    !OrderBeanExt.compareOrderSplitId(oldOrder.orderInfoBean, newOrderBean.orderInfoBean)
                ) {
                    // Split type or split ids changed since the screen loaded, so the shown order
                    // is stale.
                    backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, "")
                }else if(!TextUtils.isEmpty(splitOrderId) && newOrderBean.splitType <= 0){
                    //传入了分单id但订单已不是分单，需要刷新
                    backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, "")
                } else {
                    //根据分单id补全customerEntity
                    if(!TextUtils.isEmpty(splitOrderId) && null == newOrderBean.customerEntity && newOrderBean.splitType > 0){
                        // Takes the first customer whose customerId equals the split order id, or
                        // null if none match.
                        val customerEntity = newOrderBean.orderInfoBean?.customerList?.firstOrNull {
                            it.customerId == splitOrderId
                        }
                        newOrderBean.customerEntity = customerEntity
                        // Copies the match back onto the caller's order so both beans hold the
                        // same customer.
                        oldOrder.customerEntity = newOrderBean.customerEntity
                    }

                    // A split order that still has no customer after the lookup cannot be acted
                    // on.
                    if(newOrderBean.splitType > 0 && null == newOrderBean.customerEntity ){
                        backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, "")
                    }else{
                        backBlock(CheckOrderValidityOnClickEnum.NONE, newOrderBean, "")
                    }
                }
            }

            override fun onError(msg: String?) {
                // On errors the server message is passed through instead of an empty string.
                backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, msg)
            }

            override fun onFailure(code: Int, msg: String?) {
                backBlock(CheckOrderValidityOnClickEnum.REFRESH, null, msg)
            }

            override fun onComplete() {}
        })
    }


    override fun release() {
        mPresent = null
    }
}
