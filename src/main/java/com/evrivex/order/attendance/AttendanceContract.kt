/*
 * Declares the attendance screen's model-view-presenter contract as three nested types.
 * AttendanceModel lists the asynchronous operations; each returns nothing and hands its result to
 * a nullable Callback. AttendanceView lists the four page switches and the result handlers,
 * several of which take a nullable Error beside result data. AttendancePresent joins the two as
 * the type arguments of BasePresenter and declares the entry and push actions that its subclasses
 * must implement.
 */
package com.evrivex.order.attendance

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.attendance.bean.AttendanceStatisticsBean
import com.evrivex.order.attendance.bean.BreakInOutBean
import com.evrivex.order.attendance.bean.BreakRuleBean
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.attendance.bean.ClockTimeBean
import com.evrivex.order.attendance.bean.MerchantAccountBean
import com.evrivex.order.attendance.bean.MerchantAccountPinCodeBean
import com.evrivex.order.base.BaseModel
import com.evrivex.order.base.BaseModel.Callback
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.base.BaseView
import com.evrivex.order.login.model.AppVersonDataListModelItem

/**
 * Groups the model, view and presenter types so each is reached through the contract, e.g.
 * AttendanceContract.AttendanceView.
 */
interface AttendanceContract {
    /**
     * Defaults declared here, such as isForceClockOut = 0 or breakInId = null, belong to the
     * interface: implementations inherit them and cannot restate them, so changing one affects
     * every call that omits the argument.
     */
    interface AttendanceModel : BaseModel {
        /**
         * 获取动态二维码token
         */
        fun qrcodeTokenGet(callback: Callback<String>?)

        /**
         * PIN码长度
         */
        fun pinLength(callback: Callback<Int>?)

        /**
         * PIN码获取用户信息
         */
        fun pinSignin(pinCode: String, callback: Callback<MerchantAccountPinCodeBean>?)

        /**
         * 获取用户信息
         */
        fun accountGet(accountId: Long, callback: Callback<MerchantAccountBean>?)

        /**
         * 获取用户信息
         */
        fun accountGetForLocalServer(accountId: Long, callback: Callback<ShopUserEntity>?)

        /**
         * 获取打卡时间
         */
        fun clockGet(accountId: Long, callback: Callback<ClockTimeBean>?)

        /**
         * 获取考勤统计
         */
        fun clockStatistics(accountId: Long, callback: Callback<List<AttendanceStatisticsBean>>?)

        /**
         * 查询商户休息规则
         */
        fun breakGetRules(accountId: Long, clockInDate: Long, callback: Callback<List<BreakRuleBean>>?)

        /**
         * 订单数量
         */
        fun orderUncompletionCount(userId: Long, callback: Callback<Int>?)

        /**
         * 打卡
         */
        fun clockInOrOut(
            accountId: Long,
            inOrOut: Int,
            clockInId: Long?,
            isForceClockOut: Int = 0,
            rTip: Long = 0,
            callback: Callback<ClockInOutBean>?
        )

        /**
         * 休息
         */
        fun breakInOrOut(
            accountId: Long,
            inOrOut: Int,
            clockInId: Long,
            breakId: Long,
            breakInId: Long? = null,
            callback: Callback<BreakInOutBean>?
        )

        /**
         * 获取前台应用信息
         */
        fun appFrontManager(callback: Callback<AppVersonDataListModelItem?>?)
    }

    /**
     * Several handlers pair a nullable Error with data parameters that default to null, so a call
     * may pass only the error.
     */
    interface AttendanceView : BaseView {
        /**
         * 显示Loading界面
         */
        fun showPageWithLoading(error: Error? = null)

        /**
         * 显示PIN码界面
         */
        fun showPageWithPin()

        /**
         * 显示QR码界面
         */
        fun showPageWithQR()

        /**
         * 显示打卡信息界面
         */
        fun showPageWithClock()

        /**
         * 二维码token
         */
        fun onQrcodeToken(token: String)

        /**
         * PIN码长度
         */
        fun onPinLength(pinLength: Int)

        /**
         * 用户登录结果
         */
        fun onUserSignin(error: Error?, account: MerchantAccountBean? = null)

        /**
         * 用户登出
         */
        fun onUserExit()

        /**
         * 返回时间
         */
        fun onClockTime(error: Error?, clock: ClockTimeBean? = null)

        /**
         * 显示员工还有订单未完成，是否继续打卡
         */
        fun onClockOutConfirm(orderCount: Int, isIgnoreOrderCheck: Boolean? = null, rTip: Long = 0L)

        /**
         * 打卡结果
         */
        fun onClockSuccess(error: Error?, clockVO: ClockInOutBean? = null, clock : ClockTimeBean? = null)

        /**
         * 休息结果
         */
        fun onBreakSuccess(error: Error?, breakVO: BreakInOutBean? = null, clock : ClockTimeBean? = null)

        /**
         * 确认开始休息以及结束休息
         */
        fun onBreakInConfirm(accountId: Long, account: MerchantAccountBean?)
        fun onBreakOutConfirm(accountId: Long, account: MerchantAccountBean?)
    }

    /**
     * Concrete presenters must implement every entry and push method; under Kotlin rules their
     * overrides inherit the defaults below, such as isRefresh = false, and may not declare their
     * own.
     */
    abstract class AttendancePresent<T> : BasePresenter<AttendanceModel, AttendanceView>() {
        abstract fun entryLoading()
        abstract fun entryQR()
        abstract fun entryPin()
        abstract fun entryAttendance(isRefresh: Boolean = false)
        abstract fun pushSignin(pincode: String)
        abstract fun pushClockIn()
        /**
         * Its defaults of 0 and 0L mirror the isForceClockOut and rTip defaults of
         * AttendanceModel.clockInOrOut.
         */
        abstract fun pushClockOut(clockInId: Long, isForceClockOut: Int = 0, rTip: Long = 0L)
        /**
         * breakId defaults to 0L here, while AttendanceModel.breakInOrOut requires an explicit
         * breakId.
         */
        abstract fun pushBreakIn(clockInId: Long, breakId: Long = 0L)
        abstract fun pushBreakOut(
            clockInId: Long,
            breakId: Long,
            breakInId: Long,
            isForceBreakOut: Int = 0
        )
    }
}
