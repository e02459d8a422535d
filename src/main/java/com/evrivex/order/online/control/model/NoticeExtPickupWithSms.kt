/*
 * Sends a pickup SMS notice through RequestModel on an I/O thread and returns the Disposable so
 * the caller can cancel it. Each outcome is reduced to either data or a Throwable and handed to a
 * RequestInterface. On the main scope, the RequestInterface first runs onSuccess and then picks a
 * toast from the error state, the voice setting and whether the pickup result reports a pickup
 * screen.
 */
package com.evrivex.order.online.control.model

import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.order.R
import com.evrivex.order.http.RequestModel
import com.evrivex.order.utils.RequestInterface
import com.evrivex.order.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class NoticeExtPickupWithSms(
    private val merchantId: String?,
    private val merchantName: String?,
    private val tableNo: String,
    private val customerName: String,
    private val mobile: String,
    private val onSuccess: (() -> Unit)?,
    private val settings: SettingsPickupCallScreen,
    private val pickupResult: UpdateOrderPickupStatusResult?,
) : () -> Disposable {
    override fun invoke(): Disposable {
        val function = onSuccess
        val screen = settings
        val pickup = pickupResult

        // Shows a toast on the main thread depending on the SMS result and whether a pickup screen exists
        val ri = RequestInterface { _, throwable, _ ->
            MainScope().launch {
                // This runs whether the SMS request failed or not.
                if (function != null) {
                    function()
                }
                // On failure, the SMS-specific message appears only when voice is enabled and a
                // non-null pickup result reports a screen.
                if (throwable != null) {
                    if (screen.isEnableVoice) {
                        if (pickup != null && pickup.existPickupScreen) {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify_sms)
                        } else {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify)
                        }
                    } else {
                        ToastUtil.showToast(R.string.op_fail_pickup_notify)
                    }
                } else {
                    // On success with voice enabled, a pickup result reporting no screen gives the
                    // screen-specific message; a null pickup result counts as plain success.
                    if (screen.isEnableVoice) {
                        if (pickup != null && !pickup.existPickupScreen) {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify_screen)
                        } else {
                            ToastUtil.showToast(R.string.op_succeed_pickup_status)
                        }
                    } else {
                        ToastUtil.showToast(R.string.op_succeed_pickup_status)
                    }
                }
            }
        }
        // Stream errors are passed on with code 500, though the listener ignores the code and
        // data.
        return RequestModel.getInstance()
            .posNoticeSMS(merchantId, merchantName, tableNo, customerName, mobile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response != null && response.isSuccess) {
                        ri.request(response.data, null, response.code)
                    } else {
                        // A non-success response becomes a Throwable carrying its msg, so the
                        // listener takes the failure path.
                        ri.request(null, Throwable(response.msg), response.code)
                    }
                }, { e ->
                    ri.request(null, e, 500)
                }
            )

    }
}
