/*
 * Holds the current order and the logged-in member as process-wide singleton state. The member is
 * not stored here. It is read and written through a lazily created PaymentMemberManger, so every
 * caller shares that one instance. isLogin counts any non-null member as logged in. cleanConfig
 * resets the member config and clears both the order and the member.
 */
package com.evrivex.order.utils

import android.annotation.SuppressLint
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.payment.mvp.PaymentMemberManger

@SuppressLint(  "StaticFieldLeak")
object SpiritIslandViewModelManager {
        @JvmStatic
        val paymentMemberManger by lazy { PaymentMemberManger() }
        @JvmStatic
        var currentMemberInfoModel: MerchantMemberBean?
        get() = paymentMemberManger.currentMemberInfoModel
        set(value) {
                paymentMemberManger.currentMemberInfoModel = value
        }



        /**
         * Creates a fresh MemberLoginViewModel on every call and passes the callback straight
         * through, so nothing here stores the member that comes back.
         */
        fun getLoginMemberInfo(mobile:String, block:(Error?, MerchantMemberBean?)-> Unit){
                MemberLoginViewModel.newInstance().loginMember(mobile,block)
        }

        @JvmStatic
        fun isLogin(): Boolean {
                return paymentMemberManger.currentMemberInfoModel != null
        }
        @JvmStatic
        fun getInstancePaymentMemberManger(): PaymentMemberManger {
                return paymentMemberManger
        }

        @JvmStatic
        var orderBean: OrderBean? = null
        @JvmStatic
        fun getOrderGoodsListIsEmpy(): Boolean {
                // Returns true both when orderBean itself is null and when its goodsList is null
                // or empty.
                return orderBean?.goodsList.isNullOrEmpty()
        }


        @JvmStatic
        fun cleanConfig() {
                MemberConfig.setMemberExt()
                orderBean = null
                paymentMemberManger.currentMemberInfoModel = null
        }
}
