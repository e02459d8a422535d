/*
 * Runs a PIN-based attendance screen. It loads the PIN length and a QR token, signs a user in by
 * PIN, and fetches that user's account and clock state. It then sends clock-in/out and
 * break-in/out actions, asking the view to confirm first in some cases. The model is reached
 * through small pull helpers that turn BaseModel.Callback into an (Error?, value?) lambda. Most
 * view updates from those callbacks are posted to the main looper. pushSignin must set
 * currentUserId before any clock or break action, because they all send that id.
 */
package com.evrivex.order.attendance.mvp

import android.os.Handler
import android.os.Looper
import com.evrivex.order.R
import com.evrivex.order.attendance.AttendanceContract
import com.evrivex.order.attendance.bean.BreakInOutBean
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.attendance.bean.ClockTimeBean
import com.evrivex.order.attendance.bean.MerchantAccountBean
import com.evrivex.order.attendance.bean.MerchantAccountPinCodeBean
import com.evrivex.order.base.BaseModel
import com.evrivex.order.utils.ResourcesUtils

/**
 * Holds the signed-in user's session state in mutable fields shared by every flow below; the
 * companion exposes one lazily built instance, so that state outlives any single screen using it.
 */
class ClockPresentImpl : AttendanceContract.AttendancePresent<AttendanceModelImpl>() {

    /**
     * Last clock state fetched for the current user; pushBreak reads its isEndEarly, and sendClock
     * hands it to onClockSuccess.
     */
    protected var currentClockTime: ClockTimeBean? = null
    protected var currentUser: MerchantAccountBean? = null
    /**
     * Zero means nobody is signed in: entryAttendance skips its refresh unless this is above zero,
     * and a 300 failure in sendClock resets it to zero.
     */
    protected var currentUserId: Long = 0
    /**
     * Falls back to 0 when the model returns no length, including when the fetch fails.
     */
    protected var pinLength = 0
    /**
     * Cached once fetched; pullQrCode reuses it when non-empty instead of asking the model again.
     */
    protected var qrToken: String? = null
    /**
     * Cleared only after both the PIN length and the QR token were fetched without error.
     */
    protected var loading = true

    /**
     * View calls made from model callbacks go through this so they run on the main looper.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Chains two fetches: the QR token is requested only after the PIN length succeeds. An error
     * at either step keeps the loading page and passes it the error, and success moves on to the
     * PIN page.
     */
    override fun entryLoading() {
        mView?.showPageWithLoading()

        pullPinLength { e, pinLength ->
            this.pinLength = pinLength ?: 0

            if (e == null) {
                pullQrCode { qrError, qrToken ->
                    this.qrToken = qrToken

                    if (qrError == null) {
                        loading = false

                        handler.post {
                            entryPin()
                        }

                    } else {
                        handler.post {
                            mView?.showPageWithLoading(qrError)
                        }
                    }
                }
            } else {
                handler.post {
                    mView?.showPageWithLoading(e)
                }
            }
        }
    }

    override fun entryPin() {
        mView?.onPinLength(pinLength)
        mView?.showPageWithPin()
    }

    /**
     * The QR page is shown even when no token is cached; the token is only pushed to the view when
     * it is non-null.
     */
    override fun entryQR() {
        qrToken?.run {
            mView?.onQrcodeToken(this)
        }
        mView?.showPageWithQR()
    }

    /**
     * Shows the clock page, and re-fetches the clock only when a refresh is asked for and a user
     * is signed in.
     */
    override fun entryAttendance(isRefresh: Boolean) {
        mView?.showPageWithClock()
        if (isRefresh && currentUserId > 0) {
            pullClock(currentUserId) { e, clockTime ->
                currentClockTime = clockTime

                handler.post {
                    mView?.onClockTime(e, clockTime)
                }
            }
        }
    }

    /**
     * On success with non-null data, switches to the attendance page, stores the account id, then
     * starts the account and clock fetches side by side, so their view callbacks can arrive in
     * either order. Null data produces no view call.
     */
    override fun pushSignin(pincode: String) {
        getModel().pinSignin(pincode, object : BaseModel.Callback<MerchantAccountPinCodeBean> {
            override fun onSuccess(data: MerchantAccountPinCodeBean?) {
                if (data != null) {
                    handler.post {
                        entryAttendance()
                    }

                    currentUserId = data.accountId

                    pullAccount(currentUserId) { e, account ->
                        currentUser = account
                        handler.post {
                            mView?.onUserSignin(e, account)
                        }
                    }

                    pullClock(currentUserId) { e, clockTime ->
                        currentClockTime = clockTime
                        handler.post {
                            mView?.onClockTime(e, clockTime)
                        }
                    }
                }
            }

            // Both error paths report the message, or "Error" when it is null, as a failed
            // sign-in.
            override fun onError(msg: String?) {
                handler.post {
                    mView?.onUserSignin(Error(msg ?: "Error"))
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                handler.post {
                    mView?.onUserSignin(Error(msg ?: "Error"))
                }
            }

            override fun onComplete() {
            }
        })
    }

    // Action codes: 1 clock in, 2 clock out, 4 break in, 5 break out
    override fun pushClockIn() {
        // Clock-in passes no clock id and no force flag, so pushClock sends it straight away.
        pushClock(1)
    }

    override fun pushClockOut(clockInId: Long, isForceClockOut: Int, rTip: Long) {
        pushClock(2, clockInId, isForceClockOut, rTip)
    }

    override fun pushBreakIn(clockInId: Long, breakId: Long) {
        pushBreak(4, clockInId, breakId)
    }

    override fun pushBreakOut(clockInId: Long, breakId: Long, breakInId: Long, isForceBreakOut: Int) {
        pushBreak(5, clockInId, breakId, breakInId, isForceBreakOut)
    }

    /**
     * Two guards ask the view to confirm instead of calling the model. A break-in with breakId 0
     * calls onBreakInConfirm. A break-out with isForceBreakOut 0 and isEndEarly 0 calls
     * onBreakOutConfirm. If currentClockTime is null, null == 0 is false, so the break-out is
     * sent.
     */
    private fun pushBreak(inOrOut: Int, clockId: Long, breakId: Long, breakInId: Long? = null, isForceBreakOut: Int = 0) {
        if (inOrOut == 4 && breakId <= 0) {
            handler.post {
                mView?.onBreakInConfirm(currentUserId, currentUser)
            }
            return
        }

        if (inOrOut == 5 && isForceBreakOut == 0 && currentClockTime?.isEndEarly == 0) {
            handler.post {
                mView?.onBreakOutConfirm(currentUserId, currentUser)
            }
            return
        }

        // On success, the clock is re-fetched so the view gets the new state. pullClock yields an
        // error or data, never both, so one branch runs; a successful fetch with null data
        // triggers no view call.
        getModel().breakInOrOut(currentUserId, inOrOut, clockId, breakId, breakInId, object : BaseModel.Callback<BreakInOutBean> {
            override fun onSuccess(data: BreakInOutBean?) {
                pullClock(currentUserId) { e, clock ->
                    if (e != null) {
                        handler.post {
                            mView?.onBreakSuccess(e, null, clock)
                        }
                    }

                    if (clock != null) {
                        currentClockTime = clock

                        handler.post {
                            mView?.onBreakSuccess(null, data, clock)
                        }
                    }
                }
            }

            override fun onError(msg: String?) {
                handler.post {
                    mView?.onBreakSuccess(Error(msg ?: "Error"))
                }
            }

            // On failure, the clock is still re-fetched; the cached clock is kept if the fetch
            // returns null, and the error is reported along with whatever clock came back.
            override fun onFailure(code: Int, msg: String?) {
                pullClock(currentUserId) { e, clock ->
                    if (clock != null) {
                        currentClockTime = clock
                    }

                    handler.post {
                        mView?.onBreakSuccess(Error(msg ?: "Error"), null, clock)
                    }
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * A normal clock-out (2 with force 0) first fetches the clock and then the count of
     * uncompleted orders. For example, a count of 3 calls onClockOutConfirm(3, isIgnoreOrderClock
     * > 0, rTip), while a count of 0 sends the clock-out. Clock-in, or a forced clock-out, skips
     * both checks.
     */
    private fun pushClock(inOrOut: Int, clockId: Long? = null, isForceClockOut: Int = 0, rTip: Long = 0) {

        if (inOrOut == 2 && isForceClockOut == 0) {
            pullClock(currentUserId) { error, clock ->
                if (error != null) {
                    handler.post {
                        mView?.onClockSuccess(error)
                    }
                }

                if (clock != null) {
                    pullUncompletionOrderCount { uncompletionError, uncompletionOrderCount ->
                        if (uncompletionError != null) {
                            handler.post {
                                mView?.onClockSuccess(uncompletionError)
                            }
                        }

                        if (uncompletionOrderCount != null) {
                            if (uncompletionOrderCount > 0) {
                                handler.post {
                                    mView?.onClockOutConfirm(uncompletionOrderCount, clock.isIgnoreOrderClock > 0, rTip)
                                }
                            } else {
                                sendClock(inOrOut, clockId, isForceClockOut, rTip)
                            }
                        }
                    }
                }
            }
        } else {
            sendClock(inOrOut, clockId, isForceClockOut, rTip)
        }
    }

    /**
     * onSuccess passes currentClockTime as last cached; it is not re-fetched here.
     */
    private fun sendClock(inOrOut: Int, clockId: Long?, isForceClockOut: Int, rTip: Long) {
        getModel().clockInOrOut(currentUserId, inOrOut, clockId, isForceClockOut, rTip, object : BaseModel.Callback<ClockInOutBean> {
            override fun onSuccess(data: ClockInOutBean?) {
                handler.post {
                    mView?.onClockSuccess(null, data, currentClockTime)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                when (code) {
                    // Pin session expired: sign the user out
                    300 -> {
                        currentClockTime = null
                        currentUser = null
                        currentUserId = 0
                        handler.post {
                            mView?.onClockSuccess(Error(ResourcesUtils.getString(R.string.clock_error_pin_is_expired)))
                            mView?.onUserExit()
                        }
                    }
                    // 1000 and 1001 read the message as an order count, so a message "2" gives 2
                    // and a non-numeric one gives 0. They differ only in the boolean passed, which
                    // is true for 1000 and false for 1001.
                    1000 -> {
                        handler.post {
                            mView?.onClockOutConfirm(msg?.toIntOrNull() ?: 0, true, rTip)
                        }
                    }
                    1001 -> {
                        handler.post {
                            mView?.onClockOutConfirm(msg?.toIntOrNull() ?: 0, false, rTip)
                        }
                    }
                    else -> {
                        // Any other code refreshes the clock, keeping the cached one if none comes
                        // back, and reports the server message.
                        pullClock(currentUserId) { e, clock ->
                            if (clock != null) {
                                currentClockTime = clock
                            }

                            handler.post {
                                mView?.onClockSuccess(Error(msg ?: "Error"), null, clock)
                            }
                        }
                    }
                }
            }

            override fun onError(msg: String?) {
                handler.post {
                    mView?.onClockSuccess(Error(msg ?: "Error"))
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Like the other pull helpers, this maps onError and onFailure to an Error with the message or
     * "Error", drops the failure code, and ignores onComplete.
     */
    private fun pullUncompletionOrderCount(callback: (Error?, Int?) -> Unit) {
        getModel().orderUncompletionCount(currentUserId, object : BaseModel.Callback<Int> {
            override fun onSuccess(data: Int?) {
                callback(null, data)
            }

            override fun onError(msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onFailure(code: Int, msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onComplete() {
            }
        })
    }

    private fun pullPinLength(callback: (Error?, Int?) -> Unit) {
        getModel().pinLength(object : BaseModel.Callback<Int> {
            override fun onSuccess(data: Int?) {
                callback(null, data)
            }

            override fun onError(msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onFailure(code: Int, msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * With a cached non-empty token, the callback runs at once on the caller's thread instead of
     * after a model call.
     */
    private fun pullQrCode(callback: (Error?, String?) -> Unit) {
        if (qrToken != null && qrToken!!.isNotEmpty()) {
            callback(null, qrToken)
        } else {
            getModel().qrcodeTokenGet(object : BaseModel.Callback<String> {
                override fun onSuccess(data: String?) {
                    callback(null, data)
                }

                override fun onError(msg: String?) {
                    callback(Error(msg ?: "Error"), null)
                }

                override fun onFailure(code: Int, msg: String?) {
                    callback(Error(msg ?: "Error"), null)
                }

                override fun onComplete() {
                }
            })
        }
    }

    private fun pullAccount(accountId: Long, callback: (Error?, MerchantAccountBean?) -> Unit) {
        getModel().accountGet(accountId, object : BaseModel.Callback<MerchantAccountBean> {
            override fun onSuccess(data: MerchantAccountBean?) {
                callback(null, data)
            }

            override fun onError(msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onFailure(code: Int, msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onComplete() {
            }
        })
    }

    private fun pullClock(accountId: Long, callback: (Error?, ClockTimeBean?) -> Unit) {
        getModel().clockGet(accountId, object : BaseModel.Callback<ClockTimeBean> {
            override fun onSuccess(data: ClockTimeBean?) {
                callback(null, data)
            }

            override fun onError(msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onFailure(code: Int, msg: String?) {
                callback(Error(msg ?: "Error"), null)
            }

            override fun onComplete() {
            }
        })
    }

    companion object {
        /**
         * by lazy builds the presenter on first access and returns the same object afterwards, so
         * its session fields are shared by all users of instance.
         */
        val instance: AttendanceContract.AttendancePresent<AttendanceModelImpl> by lazy { ClockPresentImpl() }
    }
}
