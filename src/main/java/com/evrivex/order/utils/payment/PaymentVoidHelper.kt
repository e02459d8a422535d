/*
 * Reconciles a card payment recorded on a payment device with the cloud's record of the same
 * transaction, and voids the device charge (and optionally the cloud record) when the two disagree
 * or the cloud cannot be queried. A caller first builds a PaymentRecordInfo with fromCardResult,
 * then passes it to handlePaymentRecordConsistency together with its own cloud-query function and
 * an optional cloud-void function. Control moves through a chain of callbacks. The query result
 * picks a branch. voidPaymentDevice looks up a PAX terminal's IP from the shop's device list.
 * performVoid waits 3 seconds on the main thread before calling PayCardCommonUtils.toVoid.
 * voidPaymentDeviceAndCloud runs the cloud void only after a successful device void. The object
 * keeps no mutable state; the caller's data of type T is passed unchanged from the query callback
 * to the cloud void and into the final result.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils

/**
 * 支付作废辅助管理类
 *
 * 目的：统一处理「设备支付记录 vs 云端支付记录」一致性校验 + 作废流程
 *
 * 使用方式：
 * 1. 通过 [fromCardResult] 从支付返回的 CardResultBean 中构造 PaymentRecordInfo（transId / authCode / 平台类型 / 设备SN / 支付方式 / 金额）
 * 2. 调用 [handlePaymentRecordConsistency] 传入：
 *    - PaymentRecordInfo（来自设备支付记录）
 *    - queryPaymentIsUsed：由业务侧提供的“查询云端支付记录并判断是否已使用”的函数，可在回调中透传业务数据
 *    - voidCloudByPaymentInfo：可选，设备作废成功后，如需作废云端记录，由业务侧提供实现
 *    - resultCallback：一致性处理的最终结果回调
 *
 * 3. 处理场景：
 *    - 云端查询成功且记录已使用：设备和云端都成功，回调 ConsistentBothSuccess
 *    - 云端查询成功但记录未使用：作废设备；成功回调 ConsistentBothFailed，失败回调 Inconclusive
 *    - 云端查询失败：作废设备 + 云端，回调 Inconclusive
 */
object PaymentVoidHelper {

    /**
     * Used only by logMessage as a text prefix, while UNIFIED_TAG is the tag passed to LogUtils,
     * so every line of this flow carries both.
     */
    private const val TAG = "PaymentVoidHelper"

    /** 统一日志 Tag，方便筛选完整作废链路 */
    private const val UNIFIED_TAG = "PaymentVoidFlow"

    /** 为日志内容加上统一前缀 */
    private fun logMessage(message: String): String = "[$TAG] $message"

    /**
     * 统一处理「设备支付记录」与「云端支付记录」的一致性，并根据不同场景执行对应作废流程。
     *
     * - 云端查询成功且记录已使用 → 回调 ConsistentBothSuccess；
     * - 云端查询成功但记录未使用 → 只作废设备，成功回调 ConsistentBothFailed，失败回调 Inconclusive；
     * - 云端查询失败 → 作废设备 + 云端，回调 Inconclusive。
     *
     * @param context 上下文
     * @param paymentInfo 来自设备的支付记录
     * @param queryPaymentIsUsed 业务侧查询云端记录的函数，回调参数为（查询是否成功，是否已使用，业务数据）
     * @param voidCloudByPaymentInfo 业务侧作废云端记录的函数，可为 null
     * @param resultCallback 整体流程完成后的回调
     */
    fun <T> handlePaymentRecordConsistency(
        context: Context,
        paymentInfo: PaymentRecordInfo,
        queryPaymentIsUsed: (String, (Boolean, Boolean, T?) -> Unit) -> Unit,
        voidCloudByPaymentInfo: ((PaymentRecordInfo, T?, VoidResultCallback) -> Unit)?,
        resultCallback: PaymentConsistencyResultCallback<T>
    ) {
        // 查询云端支付记录是否已使用，business 数据类型为方法泛型 T
        queryPaymentIsUsed(paymentInfo.transId) { isCloudSuccess, isVoidSuccess, data ->
            if (isCloudSuccess) {
                // The second query flag, named isVoidSuccess here, is read as "the record is
                // already used in the cloud", and it is only looked at when the query itself
                // succeeded.
                if (isVoidSuccess) {
                    // 场景 B：云端记录已使用，设备和云端都有成功记录，继续成功流程
                    LogUtils.i(UNIFIED_TAG, logMessage("Payment record is already used in cloud, continue success flow. transId=${paymentInfo.transId}"))
                    // data is force-unwrapped, so a query that reports success and "used" must
                    // supply non-null data, or this line throws NullPointerException instead of
                    // calling back.
                    resultCallback.onConsistencyCheckCompleted(
                        PaymentConsistencyResult.ConsistentBothSuccess(data!!)
                    )
                } else {
                    // 云端未使用：
                    // 只需要回退设备端那一次成功扣款，保持与后台一致即可。
                    LogUtils.w(UNIFIED_TAG, logMessage("Payment record is not used in cloud, will void device. transId=${paymentInfo.transId}"))
                    // The cloud has no used record, so only the device charge is reversed;
                    // voidCloudByPaymentInfo is never called in this branch.
                    voidPaymentDevice(context, paymentInfo, object : VoidResultCallback {
                        override fun onVoidFinished(isVoidSuccess: Boolean, errorMessage: String?) {
                            // In this file the Steps arguments are, in order: cloud query
                            // succeeded, device void succeeded, cloud void succeeded, message.
                            // Here the query worked and the device void failed, giving true,
                            // false, false plus the device's error text.
                            if (isVoidSuccess) {
                                // After a successful device void, neither side holds a completed
                                // payment, which is what ConsistentBothFailed reports.
                                resultCallback.onConsistencyCheckCompleted(
                                    PaymentConsistencyResult.ConsistentBothFailed
                                )
                            } else {
                                // 设备作废失败，同时云端没有记录：仍然属于不确定场景，由业务侧决定后续处理
                                resultCallback.onConsistencyCheckCompleted(
                                    PaymentConsistencyResult.Inconclusive(
                                        data,
                                        PaymentConsistencyResult.Inconclusive.Steps(
                                            true,
                                            false,
                                            false,
                                            errorMessage
                                        )
                                    )
                                )
                            }
                        }
                    })
                }
            } else {
                // 查询失败（例如网络错误），即作为「结果不确定」：设备 + 云端都执行作废流程
                LogUtils.e(UNIFIED_TAG, logMessage("Failed to query cloud record, will void device and cloud. transId=${paymentInfo.transId}"))
                // The cloud state is unknown here, so the result is always Inconclusive with the
                // first Steps flag false. The device and cloud flags come from
                // voidPaymentDeviceAndCloud. For example, if the device void succeeds and no cloud
                // function is given, the Steps are false, true, false, null.
                voidPaymentDeviceAndCloud(
                    context,
                    paymentInfo,
                    voidCloudByPaymentInfo,
                    data
                ) { statusSuccess, statusCloudVoidSuccess, statusMsg ->
                    resultCallback.onConsistencyCheckCompleted(
                        PaymentConsistencyResult.Inconclusive(
                            data,
                            PaymentConsistencyResult.Inconclusive.Steps(
                                false,
                                statusSuccess,
                                statusCloudVoidSuccess,
                                statusMsg
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * 只作废「设备」上的支付记录。
     * 内部 [performVoid] 完成后会通过 [voidResultCallback] 通知结果，再由调用方决定后续流程。
     */
    private fun voidPaymentDevice(
        context: Context,
        paymentInfo: PaymentRecordInfo,
        voidResultCallback: VoidResultCallback
    ) {
        // PAX 设备：根据设备 SN 匹配设备，取其 IP 传入 PayCardCommonUtils.toVoid。
        // 若无法获取有效 IP，本方法内部会直接回调失败并给出业务侧可读错误信息，
        // 外层调用方只需要根据 success 决定是否继续后续逻辑即可。
        if (paymentInfo.paymentPlatformType == PlatformType.PAX.value) {
            // PAX 设备：取 cardDeviceSN，用于根据设备列表匹配 IP
            val expectedCardDeviceSN = paymentInfo.cardDeviceSN
            // A PAX void needs the terminal IP, which is found by SN. With a null or empty SN, no
            // lookup is possible, so the method fails at once without requesting the device list.
            if (expectedCardDeviceSN.isNullOrEmpty()) {
                LogUtils.e(UNIFIED_TAG, logMessage("PAX device but cardDeviceSN is empty, cannot void"))
                val errorMsg = "Payment device SN not available"
                voidResultCallback.onVoidFinished(false, errorMsg)
                return
            }
            // The device list arrives through a callback. The result handling is moved to the main
            // thread, so the delayed void and every failure callback below run there.
            GlobalDataManger.shopInfoManger.getPaymentDeviceList(
                1
            ) { success, errorMsg, dataList: List<PaymentDevice> ->
                // 切换到主线程处理设备列表结果
                MainThreadExecutor.runOnMainThread {
                    // A failed request and an empty list take the same path. The lower layer's
                    // message is passed through when it is non-null; otherwise the localized "no
                    // payment device found" string is used.
                    if (!success || dataList.isNullOrEmpty()) {
                        LogUtils.e(
                            UNIFIED_TAG,
                            logMessage("Failed to get payment device list or no device found. success=$success, msg=$errorMsg")
                        )
                        // 直接把底层返回的错误信息优先透传给调用方，再由其自行决定如何展示；
                        // 若底层未提供具体错误文案，仍给出统一的设备未找到提示。
                        val finalErrorMsg = errorMsg
                            ?: ResourcesUtils.getString(R.string.no_found_payment_device)
                        voidResultCallback.onVoidFinished(false, finalErrorMsg)
                        return@runOnMainThread
                    }

                    // 倒序遍历设备列表，按 cardDeviceSN 相等匹配设备并取 ipAddress
                    val matchedDevice = dataList.reversed().firstOrNull { paymentDevice: PaymentDevice ->
                        paymentDevice.cardDeviceSN == paymentInfo.cardDeviceSN
                    }
                    // Because the list is reversed before firstOrNull, the last device with a
                    // matching SN wins. For example, with [A(sn=X, ip1), B(sn=X, ip2)], B is
                    // chosen and ip2 is used.
                    val finalVoidIp = matchedDevice?.ipAddress
                    // A matching device with a null or empty IP is treated the same as no match at
                    // all.
                    if (finalVoidIp.isNullOrEmpty()) {
                        LogUtils.e(
                            UNIFIED_TAG,
                            logMessage("PAX device IP not found for cardDeviceSN=${paymentInfo.cardDeviceSN}")
                        )
                        // 未找到匹配设备或设备IP为空，直接回调失败
                        voidResultCallback.onVoidFinished(
                            false,
                            ResourcesUtils.getString(R.string.no_found_payment_device)
                        )
                        return@runOnMainThread
                    }

                    // performVoid 内部会延迟 3 秒后再调用设备侧作废
                    performVoid(context, paymentInfo, finalVoidIp, voidResultCallback)
                }
            }
            // The PAX path finishes inside the asynchronous callback above. Without this return,
            // the non-PAX performVoid below would also run, and the caller would be called back
            // twice.
            return
        }

        // 非 PAX 设备：不需要设备IP，直接以 ip=null 作废
        LogUtils.d(UNIFIED_TAG, logMessage("Non-PAX device (type=${paymentInfo.paymentPlatformType}), void with ip=null"))
        // Every platform value other than PAX's 1, including UNKNOWN, CLOVER, CODE_PAY and
        // ID_TECH, voids without an IP.
        performVoid(context, paymentInfo, null, voidResultCallback)
    }

    /**
     * 统一的设备作废调用逻辑，无论是 PAX 还是其他设备类型，最终都走到这里。
     *
     * @param context 上下文，某些平台作废时可能需要
     * @param paymentInfo 已标准化的支付记录信息
     * @param voidIp 设备IP：PAX 设备使用设备IP作废；其他平台为 null
     * @param voidResultCallback 作废结果回调
     */
    private fun performVoid(
        context: Context,
        paymentInfo: PaymentRecordInfo,
        voidIp: String?,
        voidResultCallback: VoidResultCallback
    ) {
        // 延迟 3 秒后再发起设备作废
        MainThreadExecutor.runOnMainThreadDelayed(3000) {
            // 通过 PayCardCommonUtils.toVoid 统一处理各平台作废逻辑，非 PAX 设备 voidIp 为 null
            PayCardCommonUtils.toVoid(
                context,
                voidIp,
                paymentInfo.transId,
                paymentInfo.authCode ?: "",
                paymentInfo.paymentPlatformType,
                false
            ) { success, msg, cardResult ->
                LogUtils.d(UNIFIED_TAG, logMessage("Void payment on device result: success=$success, msg=$msg"))
                // Success and failure are only logged at different levels; in both cases success
                // and msg are forwarded unchanged to the caller below.
                if (success) {
                    LogUtils.d(UNIFIED_TAG, logMessage("Successfully voided payment on device"))
                } else {
                    LogUtils.e(UNIFIED_TAG, logMessage("Failed to void payment on device: $msg"))
                }
                // 即使作废失败，也把失败原因回传给调用方，由其负责用户可读提示，
                // 本层只做统一日志。
                voidResultCallback.onVoidFinished(success, msg)
            }
        }
    }

    /**
     * 作废设备 + 作废云端记录。
     * 适用于「云端记录查询失败」的场景。
     * 如果没有提供 voidCloudByPaymentInfo，则只作废设备；有提供则作废设备 + 云端（通过回调）。
     *
     * 流程：
     * 1. 先调用 voidPaymentDevice 作废设备支付记录
     * 2. 如果设备作废成功，检查是否提供了 voidCloudByPaymentInfo，如果提供了才调用它作废云端记录
     *    如果没有提供，跳过云端作废
     *
     * @param context              上下文，用于触发设备作废
     * @param paymentInfo          已标准化的支付记录信息
     * @param voidCloudByPaymentInfo 业务侧作废云端记录的函数（可能为 null，此时只作废设备）
     * @param data                 业务侧透传的数据，会原样传给 voidCloudByPaymentInfo
     * @param callback             作废结果回调：设备作废是否成功、云端作废是否成功、错误信息
     */
    private fun <T> voidPaymentDeviceAndCloud(
        context: Context,
        paymentInfo: PaymentRecordInfo,
        voidCloudByPaymentInfo: ((PaymentRecordInfo, T?, VoidResultCallback) -> Unit)?,
        data: T?,
        callback: (Boolean, Boolean, String?) -> Unit
    ) {
        // 第一步：先调用 voidPaymentDevice 作废设备支付记录
        voidPaymentDevice(context, paymentInfo, object : VoidResultCallback {
            // The device result decides whether the cloud step runs at all, so the cloud record is
            // only touched after the device charge has been reversed.
            override fun onVoidFinished(isVoidSuccess: Boolean, errorMessage: String?) {
                if (isVoidSuccess) {
                    // 第二步：设备作废成功，检查是否需要作废云端记录
                    if (voidCloudByPaymentInfo == null) {
                        // 没有提供 voidCloudByPaymentInfo，跳过云端作废
                        LogUtils.w(UNIFIED_TAG, logMessage("voidCloudByPaymentInfo is null, skip cloud void"))
                        // Here false for the cloud means the cloud void was not attempted, not
                        // that it failed, and no message is passed on.
                        callback(true, false, null)
                        // This return keeps the null cloud function from being invoked and keeps
                        // the callback from being called a second time.
                        return
                    }
                    
                    // 提供了 voidCloudByPaymentInfo，继续作废云端记录
                    LogUtils.d(UNIFIED_TAG, logMessage("Device void success, will void cloud by payment info"))
                    // data is whatever the failed query passed back, so the cloud-void function
                    // must accept null.
                    voidCloudByPaymentInfo(paymentInfo, data, object : VoidResultCallback {
                        override fun onVoidFinished(cloudVoidSuccess: Boolean, message: String?) {
                            // The device flag is fixed at true on this path. Only the cloud's own
                            // success and message vary, and the message is forwarded even when the
                            // cloud void succeeded.
                            if (cloudVoidSuccess) {
                                LogUtils.d(
                                    UNIFIED_TAG,
                                    logMessage("Successfully voided cloud record by payment info")
                                )
                            } else {
                                LogUtils.e(
                                    UNIFIED_TAG,
                                    logMessage("Failed to void cloud record by payment info: $message")
                                )
                            }
                            // 设备已作废成功，回传云端作废的实际结果及错误信息
                            callback(true, cloudVoidSuccess, message)
                        }
                    })
                } else {
                    // 设备作废失败，直接返回失败
                    callback(false, false, errorMessage)
                }
            }
        })
    }

    /**
     * 从 [CardResultBean] 构造统一的 PaymentRecordInfo，
     * cardResult 为空或 transId 为空时返回 null。
     */
    fun fromCardResult(
        cardResult: CardResultBean?,
        payMethod: PayMethodEnum,
        totalAmount: String
    ): PaymentRecordInfo? {
        // A null cardResult yields null, so callers must treat null as "nothing to reconcile".
        val safeCard = cardResult ?: return null
        // transId 为空时无法作废，直接返回 null
        if (safeCard.transId.isNullOrEmpty()) {
            // Both the cloud query and the device void are keyed on transId, so a null or empty
            // transId yields null instead of a record.
            return null
        }

        // authCode and cardDeviceSN are copied even when null. cardDeviceSN is only required
        // later, for PAX voids, where a null or empty value fails the void. totalAmount is stored
        // as the string given.
        return PaymentRecordInfo(
            safeCard.transId ?: "",
            safeCard.authCode,
            safeCard.paymentPlatformType,
            payMethod,
            totalAmount,
            safeCard.cardDeviceSN
        )
    }

}
