/*
 * Shows a bound member's profile, points balance and gift card count during order payment, and
 * lets the user apply or cancel a points redemption, log the member in or out, or open editing.
 * The constructor receives the payment member manager and order values, and init copies the
 * manager's current member. onCreate finds the views in initView and then fills them in initData;
 * renewData and resetMemberInfo refill them later. Point and coupon actions call the manager
 * asynchronously with a loading indicator shown and then hidden. Results go back to the host
 * through the callback fields and to the member island banner through popType-dependent updates.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.PointsSettingBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.DialogMemberInfoBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.member.viewmodel.MemberGiftCardViewModel
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.formatStr
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.pointsFormat
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Order values such as orderId, couponCode and deductiblePoints are held as mutable fields, and
 * the point and coupon requests read them at the time of the click.
 */
class MembershipInfoPop(
    context: Context,
    var paymentMemberManger: PaymentMemberManger,
    var hasBind: Boolean = false,
    var usedPoints: Boolean = false,
    var deductiblePointsAmount: String?,
    var deductiblePoints: String?,
    var orderId: String?,
    var customerId: String?,
    var platformType: String,
    var couponPointsShareEnable: String?,
    var couponCode: String?,
    var hasHappyHour: Boolean = false,
) : BaseDialog<DialogMemberInfoBinding>(context, R.style.common_dialog) {
    /**
     * Receives !hasBind once points and coupon have both been cancelled during unbind, so the host
     * can switch the member state.
     */
    var bindMemberInfoBlock: ((Boolean) -> Unit)? = null
    /**
     * Told true after a successful redemption and false after a successful refund, so the host can
     * refresh its totals.
     */
    var useMemberPointBlock: ((Boolean) -> Unit)? = null
    var cancelCouponBlock: (() -> Unit)? = null
    /**
     * The host supplies these three amounts as strings; usePoints and cancelCoupon parse them, and
     * an unparsable value counts as zero or skips a check.
     */
    var getOrderNeedPayPrice: (( ) -> String?)? = null
    var getOrderConsumePrice: (( ) -> String?)? = null
    var getActualCouponDeductPrice: (( ) -> String?)? = null
    var editMemberInfoBlock: (() -> Unit)? = null
    /**
     * When true, cancelPoints skips the refund request and continues the unbind chain at once,
     * leaving usedPoints unchanged.
     */
    var isOnlineRefundPoints = false
    private lateinit var close_image_view: ImageView
    private lateinit var edit_image_view: ImageView
    private lateinit var member_name_text_view: TextView
    private lateinit var member_phone_text_view: TextView
    private lateinit var member_mele_text_view: TextView
    private lateinit var member_birthday_text_view: TextView
    private lateinit var member_point_text_view: TextView
    private lateinit var deducted_price_text_view: TextView
    private lateinit var deducted_point_text_view: TextView
    private lateinit var confirm_text_view: TextView
    private lateinit var unbind_member_text_view: TextView
    private lateinit var use_points_text_view: TextView
    /**
     * Used only in notUsePoints, to reload the member by mobile number after a refund.
     */
    private var memberViewModel = MemberLoginViewModel.newInstance()
    private lateinit var deducted_point_mark_text_view: TextView

    private val memberGiftCardViewModel: MemberGiftCardViewModel by lazy {
        MemberGiftCardViewModel.newInstance()
    }
    private lateinit var group_gift_card: Group
    private lateinit var tv_gift_card_num: TextView

    /**
     * Snapshot of the manager's member that all display code reads; it is refreshed only in init,
     * renewData and resetMemberInfo.
     */
    private var currentMember: MerchantMemberBean? = null
    /**
     * Chooses how the island banner is updated: null posts an event on the current activity's bus,
     * and non-null calls SpiritIslandEventManager directly.
     */
    var popType: Int? = null
    /**
     * Runs after every dismissal, because close, confirm and outside touches all pass through the
     * overridden dismiss.
     */
    var dismissPop: (() -> Unit)? = null

    init {
        currentMember = paymentMemberManger.currentMemberInfoModel
    }

    /**
     * setContentView must run before initView, which looks views up in it, and initView must run
     * before initData, which writes to those lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_member_info)
        setCanceledOnTouchOutside(true)
        initView()
        initData()
        setHideNavigationBar()
    }

    /**
     * Must only be called after onCreate, since initData writes to lateinit views.
     * deductiblePoints, orderId and the coupon fields are kept from construction.
     */
    fun renewData(
        paymentMemberManger: PaymentMemberManger,
        hasBind: Boolean,
        usedPoints: Boolean,
        deductiblePointsAmount: String?,
    ) {
        this.paymentMemberManger = paymentMemberManger
        this.hasBind = hasBind;
        this.usedPoints = usedPoints
        this.deductiblePointsAmount = deductiblePointsAmount
        currentMember = paymentMemberManger.currentMemberInfoModel
        initData()
    }

    fun initView() {
        close_image_view = findViewById(R.id.close_image_view)
        edit_image_view = findViewById(R.id.dialog_member_info_edit_btn)
        member_name_text_view = findViewById(R.id.member_name_text_view)
        member_phone_text_view = findViewById(R.id.member_phone_text_view)
        member_mele_text_view = findViewById(R.id.member_mele_text_view)
        member_birthday_text_view = findViewById(R.id.member_birthday_text_view)
        member_point_text_view = findViewById(R.id.member_point_text_view)
        deducted_price_text_view = findViewById(R.id.deducted_price_text_view)
        deducted_point_text_view = findViewById(R.id.deducted_point_text_view)
        confirm_text_view = findViewById(R.id.confirm_text_view)
        unbind_member_text_view = findViewById(R.id.unbind_member_text_view)
        use_points_text_view = findViewById(R.id.use_points_text_view)
        deducted_point_mark_text_view = findViewById(R.id.deducted_point_mark_text_view)
        group_gift_card = findViewById(R.id.group_gift_card)
        tv_gift_card_num = findViewById(R.id.tv_gift_card_num)
        close_image_view.setOnClickListener { onClickedView(it) }
        confirm_text_view.setOnClickListener { onClickedView(it) }
        unbind_member_text_view.setOnClickListener { onClickedView(it) }
        use_points_text_view.setOnClickListener { onClickedView(it) }

        edit_image_view.setOnClickListener { onClickedView(it) }
    }

    fun initData() {
        member_name_text_view.text = currentMember?.getMemberName() ?: ""
        member_phone_text_view.text = currentMember?.mobile
        // The birthday is shown only if it starts with a digit from 1 to 9; then it is read as
        // epoch milliseconds and formatted in UTC. For example "86400000" gives "01/02/1970",
        // while null, empty or "0" gives an empty text.
        var p = Pattern.compile("[1-9]")
        member_birthday_text_view.text =
            if (p.matcher(currentMember?.birthday ?: "").lookingAt()) SimpleDateFormat("MM/dd/yyyy").also {
                it.timeZone= TimeZone.getTimeZone("UTC")
            }.format(currentMember?.birthday?.toLong() ?: 0L) else ""
        //当前剩余积分
        member_point_text_view.text = if (!TextUtils.isEmpty(currentMember?.totalPoints)) {
            var currentRedeemModel = paymentMemberManger.currentRedeemModel
            var points = currentRedeemModel?.remainingPoints
            if (!TextUtils.isEmpty(points) && usedPoints) {
                // 已使用积分时显示抵扣后的剩余积分
                points.pointsFormat()
            } else {
                // 未使用积分时显示会员总积分
                currentMember?.totalPoints.pointsFormat()
            }

        } else {
            "0".plus(" ").plus(com.evrivex.order.utils.ResourcesUtils.getString(R.string.points0))
        }
        // Sex code 1 maps to male and 2 to female; any other value gives empty text, and the view
        // is hidden just below.
        member_mele_text_view.text = when (currentMember?.sex) {
            1 -> {
                context.resources.getString(R.string.male)
            }
            2 -> {
                context.resources.getString(R.string.female)
            }
            else -> {
                ""
            }
        }

        member_mele_text_view.visibility =
            if (currentMember?.sex == 1 || currentMember?.sex == 2) {
                View.VISIBLE
            } else View.GONE

        // Asynchronous; the gift card row is hidden first and appears only when the request later
        // returns cards.
        requestGiftCardCountFromMemberGiftCards()
        //绑定
        if (hasBind) {
            unbind_member_text_view.text =
                com.evrivex.order.utils.ResourcesUtils.getString(R.string.logout_text)
        } else {
            unbind_member_text_view.text =
                com.evrivex.order.utils.ResourcesUtils.getString(R.string.login)
        }
        initPointButton()

    }

    /**
     * The button starts hidden on every call. When points are in use, the deducted amount, points
     * and cancel label are shown at once. Otherwise the settings are fetched, and the button is
     * shown only if points, redemption and redeemNum are all above zero and the member's
     * totalPoints parses to more than zero. For example, totalPoints "0" or "abc" keeps it hidden.
     */
    private fun initPointButton() {
        use_points_text_view.visibility = View.GONE
        if (usedPoints) {
            use_points_text_view.visibility = View.VISIBLE
            use_points_text_view.text =
                com.evrivex.order.utils.ResourcesUtils.getString(R.string.cancel_use)
            deducted_price_text_view.visibility = View.VISIBLE
            deducted_point_text_view.visibility = View.VISIBLE
            deducted_point_mark_text_view.visibility = View.VISIBLE
            var deductibleAmountValue: String =
                CommonUtil.checkNull(deductiblePointsAmount, "0")
            var userPoints: String =
                CommonUtil.checkNull(deductiblePoints, "0")
            updateUsedPointView(deductibleAmountValue, userPoints)
        } else {
            use_points_text_view.text =
                com.evrivex.order.utils.ResourcesUtils.getString(R.string.use_points)
            deducted_price_text_view.visibility = View.GONE
            deducted_point_text_view.visibility = View.GONE
            deducted_point_mark_text_view.visibility = View.GONE
        }

        // This request runs on every initData while no points are used, so the button may appear a
        // moment after the dialog shows.
        if (!usedPoints) {
            paymentMemberManger.pointGetSetting { throwable: Throwable?, pointsSettingBean: PointsSettingBean? ->
                if (throwable != null) {
                    com.evrivex.order.utils.ToastUtil.showToast(throwable.message.toString())
                }
                pointsSettingBean?.run {
                        //是否开启会员积分和积分抵现规则
                    if ((pointsEnable ?: 0L) <= 0L || (redeemEnable
                            ?: 0L) <= 0L|| (redeemNum?:0.0) <= 0.0
                    ) {
                        return@run
                    }
                    //会员有可用积分时显示使用积分按钮
                    paymentMemberManger?.currentMemberInfoModel?.let { memberInfoModel ->
                        memberInfoModel?.totalPoints?.let { totalPoints ->
                            if ((totalPoints.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
                                use_points_text_view.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Hiding the group first stops an earlier member's count from staying visible. A missing or
     * unparsable shop id, or a member id that does not parse, ends without a request.
     */
    private fun requestGiftCardCountFromMemberGiftCards() {
        group_gift_card.visibility = View.GONE
        val acc = CacheModel.getAccountInfo()
        val shopId = acc?.shopId?.toLongOrNull() ?: 0L
        val memberId = currentMember?.id?.toLongOrNull()
        if (shopId == 0L || memberId == null) return
        memberGiftCardViewModel.loadGiftCards(shopId, memberId) { list ->
            if (!isShowing || !isValid()) return@loadGiftCards
            applyGiftCardCount(list.size)
        }
    }

    /**
     * A count of 3, for example, fills the format string with 3; zero or fewer hides the row.
     */
    private fun applyGiftCardCount(count: Int) {
        if (count > 0) {
            group_gift_card.visibility = View.VISIBLE
            tv_gift_card_num.text =
                ResourcesUtils.getString(R.string.member_info_gift_card_count_format, count)
        } else {
            group_gift_card.visibility = View.GONE
        }
    }

    private fun onClickedView(view: View) {
        // A true result from AntiShake for this view id ends the click with no effect, which
        // filters repeated taps.
        if (AntiShake.check(view.id)) {
            return
        }
        when (view.id) {
            R.id.close_image_view -> {
                dismiss()
            }
            R.id.confirm_text_view -> {
                dismiss()
            }
            R.id.dialog_member_info_edit_btn -> {
                editMemberInfoBlock?.invoke()
            }
            R.id.unbind_member_text_view -> {
                unBindMember()
            }
            R.id.use_points_text_view -> {
                // The same button applies or cancels points, depending on the current usedPoints
                // flag.
                if (!usedPoints) usePoints() else notUsePoints()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissPop?.invoke()
    }

    /**
     * The steps run in order, each from the previous one's success callback: refund points, then
     * cancel the coupon, then notify the host and reset the island. If either request fails, it
     * shows a toast and the chain stops, so the member stays bound.
     */
    private fun unBindMember() {
        //先取消积分和优惠券，再执行退出
        cancelPoints {
            cancelCoupon {
                bindMemberInfoBlock?.invoke(!hasBind)
                logoutLandMember()
            }
        }
    }

    /**
     * 取消积分
     */
    private fun cancelPoints(callback: () -> Unit) {
        // Only a successful refund clears usedPoints and notifies the host; a failure shows a
        // toast and never calls the callback.
        if (usedPoints) {
            if (isOnlineRefundPoints){
                // 在线退积分时直接回调
                callback.invoke()
            }else{
                showNormalLoading()
                paymentMemberManger.memberPointRefund(orderId, deductiblePoints) { throwable: Throwable? ->
                    hideNormalLoading()
                    if (throwable != null) {
                        ToastUtil.showToast(throwable.message.toString())
                    } else {
                        usedPoints = false
                        useMemberPointBlock?.invoke(false)
                        callback.invoke()
                    }
                }
            }
        } else {
            callback.invoke()
        }

    }

    /**
     * 取消优惠券
     */
    private fun cancelCoupon(callback: () -> Unit) {
        // 有券码，或券抵扣金额大于0，视为已使用优惠券
        val hasUsedCoupon = if (couponCode.isNullOrEmpty()) {
            (getActualCouponDeductPrice?.invoke()?.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO
        } else {
            true
        }
        // Without a used coupon the callback runs at once, with no request.
        if (hasUsedCoupon) {
            showNormalLoading()
            paymentMemberManger.couponCancel(orderId!!, platformType) { throwable: Throwable? ->
                hideNormalLoading()
                if (throwable != null) {
                    ToastUtil.showToast(throwable.message.toString())
                } else {
                    callback.invoke()
                }
            }
        } else {
            callback.invoke()
        }
    }

    //使用积分
    private fun usePoints() {
        // Nothing happens if the host gives no need-to-pay amount; that string is what
        // memberPointRedeem receives as the amount to cover.
        getOrderNeedPayPrice?.invoke()?.run Run1@{
            val orderDiscData = getOrderConsumePrice?.invoke()
            // 有券码，或券抵扣金额大于0，视为已使用优惠券
            val hasUsedCoupon = if (couponCode.isNullOrEmpty()) {
                (getActualCouponDeductPrice?.invoke()?.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO
            } else {
                true
            }
            // This local check runs before any request: a used coupon blocks points unless
            // couponPointsShareEnable is exactly "1".
            if (hasUsedCoupon && couponPointsShareEnable != "1") {
                ToastUtil.showToast(R.string.point_and_coupon_cannot_used_together)
                return@Run1
            }
            // Each exit path below hides the loading indicator itself, because the indicator is
            // shown once here and spans two nested requests.
            showNormalLoading()
            paymentMemberManger.pointGetSetting { throwable: Throwable?, responseData: PointsSettingBean? ->
                if (throwable != null) {
                    ToastUtil.showToast(throwable.message.toString())
                    hideNormalLoading()
                    return@pointGetSetting
                }
                if (responseData == null) {
                    hideNormalLoading()
                    return@pointGetSetting
                }
                responseData.run pointGetSetting@{
                    //是否开启会员积分和积分抵现规则
                    if ((pointsEnable ?: 0L) <= 0L || (redeemEnable ?: 0L) <= 0L) {
                        hideNormalLoading()
                        ToastUtil.showToast(R.string.points_is_close)
                        return@pointGetSetting
                    }
                    //状态为1时，进行使用限制的判断
                    if (pointsLimitEnable == 1L) {
                        if (unavailableWithCoupons && hasUsedCoupon) {
                            hideNormalLoading()
                            ToastUtil.showToast(R.string.user_points_error_with_coupons)
                            return@pointGetSetting
                        }
                        if (unavailableWithHappyHour && hasHappyHour) {
                            hideNormalLoading()
                            ToastUtil.showToast(R.string.user_points_error_with_happy_hour)
                            return@pointGetSetting
                        }
                        // The minimum spend check is skipped if the consume price is null or
                        // empty. An unparsable price counts as zero, so for example "abc" fails
                        // against any positive minimum, and "8.00" fails against a minimum of 10.
                        if (!orderDiscData.isNullOrEmpty()) {
                            val orderConsumePrice = orderDiscData.toBigDecimalOrNull() ?: BigDecimal.ZERO
                            if (orderConsumePrice < minCostToRedeem) {
                                hideNormalLoading()
                                ToastUtil.showToast(R.string.user_points_error_insufficient_spend)
                                return@pointGetSetting
                            }
                        }
                    }
                    //按待支付金额抵扣积分
                    paymentMemberManger.memberPointRedeem(orderId, this@Run1) { message: String?, throwable: Throwable? ->
                        hideNormalLoading()
                        if (throwable != null) {
                            // The server's message is preferred, with a generic error text when it
                            // is empty.
                            if (message.isNullOrEmpty()) {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.user_points_error))
                            } else {
                                ToastUtil.showToast(message)
                            }
                            return@memberPointRedeem
                        }
                        // usedPoints is set before showDeductedMemberInfo reads the manager's
                        // redeem model. If that model is null, the deducted views are not updated.
                        useMemberPointBlock?.invoke(true)
                        usedPoints = true
                        showDeductedMemberInfo()
                    }
                }
            }
        }
    }
    //取消使用积分
    private fun notUsePoints() {
        // The loading indicator shown here stays up through the refund and the member reload, and
        // on success it is hidden only when the reload answers.
        showNormalLoading()
        paymentMemberManger.memberPointRefund(orderId, deductiblePoints) { throwable: Throwable? ->
            if (throwable != null) {
                hideNormalLoading()
                ToastUtil.showToast(throwable.message.toString())
                return@memberPointRefund
            }
            //要重新获取会员信息
            usedPoints = false
            useMemberPointBlock?.invoke(false)
            // 获取用户信息
            paymentMemberManger?.currentMemberInfoModel?.run getMemberModel@{
                    memberViewModel.loginMember(mobile!!) { error: Error?, memberBean: MerchantMemberBean? ->
                        hideNormalLoading()
                        if (error != null) {
                            ToastUtil.showToast(error.message ?: context.resources.getString(R.string.net_request_fail))
                        }
                        // If no member comes back, the dialog is still reset using the manager's
                        // existing member model.
                        if (memberBean != null) {
                            paymentMemberManger?.currentMemberInfoModel = memberBean
                            //取消积分时重新更新当前会员相关对象
                            resetMemberInfo()
                            // 取消积分时同步更新主界面的积分
                            updateLandMemberInfo(memberBean.points)
                        } else {
                            resetMemberInfo()
                        }
                    }
                }
        }
    }

    /**
     * initData runs with usedPoints already false, so it hides the deducted views and fetches
     * settings again; the texts are cleared afterwards so no old deduction stays behind hidden
     * views.
     */
    fun resetMemberInfo() {
        deductiblePoints = ""
        currentMember = paymentMemberManger.currentMemberInfoModel
        initData()
        deducted_point_mark_text_view.visibility = View.GONE
        deducted_price_text_view.text = ""
        deducted_point_text_view.text = ""
        use_points_text_view.text = com.evrivex.order.utils.ResourcesUtils.getString(R.string.use_points)
    }

    /**
     * Does nothing if the manager has no redeem model. deductiblePoints is overwritten here, and
     * the refund later uses this value.
     */
    fun showDeductedMemberInfo() {
        paymentMemberManger.currentRedeemModel?.run {
            deductiblePoints = CommonUtil.checkNull(userPoints, "0")
            deducted_point_mark_text_view?.visibility = View.VISIBLE
            // deductibleAmount is divided by 100 before display: "250" becomes 2.5, shown with two
            // decimals. Division by 100 always ends, so no rounding mode is needed.
            var deductibleAmountValue = BigDecimal(
                CommonUtil.checkNull(
                    deductibleAmount,
                    "0"
                )
            ).divide(BigDecimal("100"))
            //更新剩余积分显示
            member_point_text_view.text = remainingPoints.pointsFormat()
            updateUsedPointView(deductibleAmountValue.toString(), CommonUtil.checkNull(userPoints, "0"))
            updateLandMemberInfo(remainingPoints)
        }

    }

    /**
     * Shows the money amount and the points in brackets, with the points struck through. OR-ing
     * the flag makes repeated calls harmless.
     */
    private fun updateUsedPointView(
        deductibleAmountValue: String,
        userPoints: String,
    ) {
        deducted_price_text_view.visibility = View.VISIBLE
        deducted_point_text_view.visibility = View.VISIBLE
        deducted_price_text_view.text =
            com.evrivex.order.utils.ResourcesUtils.getString(R.string.money_unit)
                .plus(PriceStringFormat.formatWithScale2(deductibleAmountValue))
        deducted_point_text_view.text =
            "(".plus(PriceStringFormat.formatWithPrice(userPoints)).plus(com.evrivex.order.utils.ResourcesUtils.getString(R.string.points)).plus(")")
        deducted_point_text_view.paintFlags =
            deducted_point_text_view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        use_points_text_view.text = com.evrivex.order.utils.ResourcesUtils.getString(R.string.cancel_use)
    }

    /**
     * With popType 0, the island is reset to the bind-member prompt directly; any other non-null
     * popType does nothing here, and null posts the same text as an event.
     */
    fun logoutLandMember() {
        MemberConfig.setMemberExt()
        if (popType != null) {
            if (popType == 0) {
                SpiritIslandEventManager.showMemberInfoInfoResetSize(
                    com.evrivex.order.utils.ActivityManager.getInstance().currentActivity(),
                    com.evrivex.order.utils.ResourcesUtils.getString(R.string.bind_member)
                )
            }
        } else {
            EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity())
                .post(IslandEvent.IslandShowMemberInfoEvent(com.evrivex.order.utils.ResourcesUtils.getString(R.string.bind_member)))
        }
    }

    /**
     * Builds the banner text "name:points Points", with "0" when remainingPoints is null, and does
     * nothing while currentMember is null.
     */
    fun updateLandMemberInfo(remainingPoints: String?) {
        if (popType != null) {
            currentMember?.run {
                SpiritIslandEventManager.showMemberInfoInfoResetSize(
                    com.evrivex.order.utils.ActivityManager.getInstance().currentActivity(),
                    String.format(
                        "%s:%s Points",
                        StringUtils.toAbc(memberName).formatStr(),
                        remainingPoints ?: "0"
                    )
                )
            }
        } else {
            currentMember?.run {
                EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity())
                    .post(
                        IslandEvent.IslandShowMemberInfoEvent(
                            String.format(
                                "%s:%s Points",
                                StringUtils.toAbc(memberName).formatStr(),
                                remainingPoints ?: "0"
                            )
                        )
                    )
            }
        }

    }

    /**
     * Left empty, so nothing runs here whenever BaseDialog calls this hook.
     */
    override fun setDialogFrame() {

    }

}
