/*
 * Keeps process-wide state for the customer display: a weak link to the current order model, the
 * member input state, the typed phone number and payment and clean-up flags. Its methods read that
 * state and drive SpiritIslandEventManager views on the MainActivity instance. cleanConfig
 * detaches the order source, clears member data and returns the display to its default views. A
 * one-time reset inside it runs only while mIsClean is false, and resetCleanState clears that
 * flag. saveMemberInfo writes the member onto the shared order bean and binds the member to the
 * order model when one is available.
 */
package com.evrivex.order.presentation

import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.member.bean.MemberRegBean
import com.evrivex.order.member.state.MemberOwnerState
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.online.ui.OnlinePayFragment
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.SpiritIslandViewModelManager
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.getRandomFiveDigitsString
import java.lang.ref.WeakReference

object ImageDisplayConfig {
    /**
     * Held weakly so this object does not keep the order model alive; getConfig returns null once
     * it is collected or after setConfig(null).
     */
    private var orderControlModel: WeakReference<OrderControlModel?>? = null
    private var mInputState: MemberOwnerState = MemberOwnerState.OwnerGuest
    @JvmStatic
    var minputPhoneNumber: String = ""
    private var mIsSubjectOrderPoints: Boolean = true
    /**
     * Recomputed on every getIsPayFinash call, so the stored value only reflects the last check.
     */
    private var mIsPayFinash: Boolean = true
    private var mPayIsEnd: Boolean = false
    /**
     * Once true, later cleanConfig calls skip the pay-end and member-login reset until
     * resetCleanState sets it back to false.
     */
    private var mIsClean: Boolean = false


    @JvmStatic
    fun getIsSubjectOrderPoints() = mIsSubjectOrderPoints

    @JvmStatic
    fun setIsSubjectOrderPoints(isSubjectOrderPoints: Boolean) {
        mIsSubjectOrderPoints = isSubjectOrderPoints
    }


    @JvmStatic
    fun setIsPayEndState(state: Boolean) {
        mPayIsEnd = state
    }

    @JvmStatic
    fun getIsPayEnd() = mPayIsEnd


    @JvmStatic
    fun getIsPayFinash(): Boolean {
        val config = getConfig()
        // With no order model the order counts as finished; otherwise it needs status COMPLETED
        // and payment FULL_PAID. orderBeanData must hold a value here, because !! throws on null.
        mIsPayFinash = if (config != null) {
            config.orderBeanData.value!!.orderBean.orderStatus == OrderStatusEnum.COMPLETED &&
                    config.orderBeanData.value!!.orderBean.orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID
        } else {
            true
        }
        return mIsPayFinash

    }


    fun getInputState(): MemberOwnerState {
        return mInputState
    }

    fun setInputState(state: MemberOwnerState) {
        mInputState = state
    }


    @JvmStatic
    fun resetCleanState() {
        // Cleared before cleanConfig so that the one-time reset block inside it runs again.
        mIsClean = false
        ImageDisplayManager.hideOrderView(true)
        cleanConfig()
    }


    @JvmStatic
    fun cleanConfig() {
        // Later getConfig calls return null until a new model is set.
        ImageDisplayConfig.setConfig(null)
        MemberConfig.setMemberExt()

        minputPhoneNumber = ""
        SpiritIslandEventManager.showShadowDefaultInfo(MainActivity.getInstance())
        SpiritIslandEventManager.show(MainActivity.getInstance(), false)
        if (mIsClean == false) {
            mIsClean = true
            setIsPayEndState(false)
            MemberLoginViewModel.newInstance(false).reset()
        }

    }


    /**
     * 设置数据来源
     */
    @JvmStatic
    fun setConfig(ocModel: OrderControlModel? = null) {
        // A null argument still creates a WeakReference whose get returns null, so getConfig
        // treats it the same as having no source.
        orderControlModel = WeakReference(ocModel)
    }

    @JvmStatic
    fun getConfig(): OrderControlModel? {
        return orderControlModel?.get()
    }


    @JvmStatic
    fun userInput(phoneNumber: String) {
        minputPhoneNumber = phoneNumber
        // Reacts only while a display fragment is shown and no member is logged in. An empty
        // number goes back to the login view; any other number shows the inputting hint.
        if (SpiritIslandEventManager.getIsShowFragment() && MemberConfig.isNoLogin()) {
            if (phoneNumber.isEmpty()) {
                SpiritIslandEventManager.showLogin(MainActivity.getInstance())
            } else {
                SpiritIslandEventManager.showInputState(MainActivity.getInstance(), R.string.customer_screen_inputing)
            }
        }
    }

    /**
     * 保存会员信息
     */
    @JvmStatic
    fun saveMemberInfo(memberBean: MerchantMemberBean) {

        val getInstance = MainActivity.getInstance()
        MemberConfig.setMemberVipLogin(memberBean)
        val orderBean = SpiritIslandViewModelManager.orderBean
        // With no shared order bean, nothing is written, and the binding below is skipped because
        // goodsList is then null too.
        orderBean?.memberMobile = memberBean.mobile
        orderBean?.memberCardId = memberBean.id
        // Binds the member only when the order has a goods list and the weak reference still
        // resolves.
        if (orderBean?.goodsList != null) {
            val get = orderControlModel?.get()
            get?.bindMember(memberBean)
        }

        // endBlock clears the display and config like resetCleanState does, but it leaves mIsClean
        // unchanged.
        SpiritIslandEventManager.checkState(rightBlock = {

        },
            centerBlock = { isFinish ->
                if (isFinish) {
                    // Member details are shown only after the center transition reports that it
                    // has finished.
                    SpiritIslandEventManager.showMemberInfo(getInstance, memberBean)
                    SpiritIslandEventManager.showCenterResetSize(getInstance)
                }
            }, endBlock = {
                ImageDisplayManager.hideOrderView(true)
                cleanConfig()
            })
    }

    /**
     * 会员是否登录
     */
    @JvmStatic
    fun checkMemberIsLogin(): Boolean {
        return getMemberInfo() != null
    }

    /**
     * 当前会员信息
     */

    @JvmStatic
    fun getMemberInfo() = SpiritIslandViewModelManager.currentMemberInfoModel


    /**
     * 清理会员信息
     */
    @JvmStatic
    fun cleanMemberInfo() {
        MemberConfig.setMemberExt()
    }


    @JvmStatic
    fun createMemberInfo(mobile: String): MemberRegBean {
        val mr = MemberRegBean()
        mr.mobile = mobile
        // The generated name is "User" followed by five random digits, for example User04821.
        mr.firstName = "User${getRandomFiveDigitsString()}"
        mr.lastName = ""
        mr.sex = 3L
        return mr
    }


    @JvmStatic
    fun registerMember(member: MemberRegBean) {
        MemberLoginViewModel.newInstance(false).registerMember(member) { error, data ->
            hideNormalLoading()
            // The error is ignored: loading is hidden in every case, and the success toast appears
            // only when data is returned.
            if (data != null) {
                ToastUtil.showToast(R.string.register_success)
            }
        }

    }

    /**
     * 检查是否需要显示结算界面
     */
    @JvmStatic
    fun checkIsNeedShowSuccess(): Boolean {
        // True while zero or one fragments are shown.
        return SpiritIslandEventManager.getShowFragments().size < 2
    }

    /**
     * 是否有正在显示的界面
     */
    @JvmStatic
    fun isNeedShowLayout(): Boolean {
        return SpiritIslandEventManager.getShowFragments().isNotEmpty()
    }


    /**
     * 是否正在显示在线支付界面
     */
    @JvmStatic
    fun isOnliePayUi(): Boolean {
        var isFind = false

        // Compares each shown fragment name with OnlinePayFragment's simple class name, and any
        // match makes the result true.
        SpiritIslandEventManager.getShowFragments().forEach { simpleName ->
            if (simpleName == OnlinePayFragment::class.java.simpleName) {
                isFind = true
            }
        }

        return isFind
    }


    @JvmStatic
    fun updataMemberInfo() {
        val memberMobile = orderControlModel?.get()?.orderBeanData?.value?.orderBean?.memberMobile
        // The mobile is null when the model or order bean is missing. The first call refreshes the
        // member view when it gets non-null data; the second passes no callback.
        SpiritIslandEventManager.getLoginMemberInfo(memberMobile, refreshBlock = { data ->
            if (data != null) {
                SpiritIslandEventManager.showMemberInfoInfoResetSize(MainActivity.getInstance(), data)
            }
        })

        SpiritIslandEventManager.getLoginMemberInfo(memberMobile, null)

        val bean = orderControlModel?.get()?.orderBeanData?.value?.orderBean
        // Publishes the current order bean to the shared manager, or null once the model is gone.
        SpiritIslandViewModelManager.orderBean = bean
    }


}
