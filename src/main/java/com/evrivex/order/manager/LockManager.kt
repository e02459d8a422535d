/*
 * Sends lock, unlock and lock-check requests for an order to the server through
 * SendToContentServer and reports the outcome through optional callbacks. The public entry points
 * reject a null LockInfo or an empty lockOrderId at once, without a request. Lock and unlock share
 * one request path; only the LockInfo passed differs. When a lock or unlock request fails, the
 * callback is not called: a toast is shown and GlobalDataManger.isEnterPaying is cleared on the
 * main thread. A failed check still reaches its callback, as false with a message. A loading
 * indicator is shown before each request and hidden in onComplete.
 */
package com.evrivex.order.manager

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.LockInfo
import com.evrivex.enginelib.business.bean.LockResult
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

object LockManager {

    /**
     * 锁定订单
     *
     * @param lockInfo         锁定对象
     * @param lockCallBack     锁定回调
     */
    @JvmStatic
    fun onLock(lockInfo: LockInfo?, lockCallBack: ((result: LockResult) -> Unit)? = null) {
        // For invalid input, the callback, if given, receives status -1 and no request is sent.
        if (lockInfo == null || TextUtils.isEmpty(lockInfo.lockOrderId)) {
            // Status -1 marks input that was rejected locally.
            lockCallBack?.invoke(LockResult(status = -1, msg = "LockInfo Or OrderId is empty"))
            return
        }
        //调用锁接口
        onLockOrUnlock(lockInfo, lockCallBack)
    }

    /**
     * 解锁订单
     *
     * @param lockInfo         解锁对象
     * @param lockCallBack     解锁回调
     */
    @JvmStatic
    fun onUnlock(lockInfo: LockInfo?, lockCallBack: ((result: LockResult) -> Unit)? = null) {
        if (lockInfo == null || TextUtils.isEmpty(lockInfo.lockOrderId)) {
            lockCallBack?.invoke(LockResult(status = -1, msg = "LockInfo Or OrderId is empty"))
            return
        }
        //调用锁接口
        onLockOrUnlock(lockInfo, lockCallBack)
    }

    /**
     * 是否锁定
     *
     * @param lockInfo         锁对象
     * @param showLoading      是否显示Loading
     * @param lockCallBack     锁回调
     */
    @JvmStatic
    fun isLock(
        lockInfo: LockInfo?,
        showLoading: Boolean = true,
        lockCallBack: ((result: Boolean, errMsg: String?) -> Unit)? = null
    ) {
        if (lockInfo == null || TextUtils.isEmpty(lockInfo.lockOrderId)) {
            // An invalid check answers false, like "not locked", and only the non-null message
            // tells the two apart.
            lockCallBack?.invoke(false, "LockInfo Or OrderId is empty")
            return
        }
        //调用检查锁接口
        checkLock(lockInfo, showLoading, lockCallBack)
    }

    /**
     * 锁或者解锁
     */
    @JvmStatic
    private fun onLockOrUnlock(lockInfo: LockInfo, lockCallBack: ((result: LockResult) -> Unit)?) {

        // Lock and unlock always show loading; only checkLock makes it optional.
        showNormalLoading()

        SendToContentServer.onLockOrUnlock(lockInfo, object : NetCallback<ResponseProtocol<LockResult>> {
                override fun onResult(result: ResponseProtocol<LockResult>) {
                    if (result.isSuccess()) {
                        val lockResult = result.data
                        // The callback runs only when the server reports success and returns data;
                        // every other outcome skips it, so callers cannot wait on it for failures.
                        if (lockResult != null) {
                            //返回锁定成功
                            lockCallBack?.invoke(lockResult)
                        } else {
                            // Clearing isEnterPaying is posted to the main thread, as in every
                            // failure branch.
                            MainThreadExecutor.runOnMainThread {
                                //重置结算中
                                GlobalDataManger.isEnterPaying = false
                            }

                            // The server message is shown if present, otherwise fixed text.
                            onToastShow(result.msg ?: "Lock or Unlock Fails")
                        }
                    } else {
                        MainThreadExecutor.runOnMainThread {
                            //重置结算中
                            GlobalDataManger.isEnterPaying = false
                        }

                        // On a failed response the server message is not used here.
                        onToastShow("Lock or Unlock Fails")
                    }
                }

                // Network failure: the toast is queued before isEnterPaying is reset, and both go
                // to the main thread.
                override fun onFail(e: Throwable?) {
                    onToastShow(e?.message ?: "Lock or Unlock Fails")

                    MainThreadExecutor.runOnMainThread {
                        //重置结算中
                        GlobalDataManger.isEnterPaying = false
                    }
                }
                // The loading indicator is hidden only here.
                override fun onComplete() {
                    hideNormalLoading()
                }
            })
    }

    @JvmStatic
    private fun onToastShow(msg: String) {
        // The toast is posted through MainThreadExecutor, so onToastShow can be called from
        // network callbacks.
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * 检查订单是否锁定
     */
    @JvmStatic
    private fun checkLock(lockInfo: LockInfo, showLoading: Boolean, lockCallBack: ((result: Boolean, errMsg: String?) -> Unit)?) {
        // With showLoading false nothing is shown, yet onComplete still calls hideNormalLoading.
        if (showLoading) {
            showNormalLoading()
        }
        SendToContentServer.isLock(lockInfo, object : NetCallback<ResponseProtocol<Boolean>> {
                override fun onResult(result: ResponseProtocol<Boolean>) {
                    if (result.isSuccess()) {
                        val isLock = result.data
                        // Success with null data becomes false with a message, so callers should
                        // check errMsg before reading false as unlocked.
                        if (isLock != null) {
                            lockCallBack?.invoke(isLock, null)
                        } else {
                            lockCallBack?.invoke(false, result.msg ?: "Lock or Unlock Fails")
                        }
                    } else {
                        // Unlike lock or unlock, a failed check shows no toast and leaves
                        // isEnterPaying as it is.
                        lockCallBack?.invoke(false, result.msg ?: "Check Unlock Fails")
                    }
                }

                override fun onFail(e: Throwable?) {
                    lockCallBack?.invoke(false, e?.message ?: "Check Unlock Fails")
                }

                override fun onComplete() {
                    hideNormalLoading()
                }
            })
    }
}
