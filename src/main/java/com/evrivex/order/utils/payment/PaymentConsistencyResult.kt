package com.evrivex.order.utils.payment

/**
 * 支付一致性检查结果封装类
 * 封装当设备端与云端支付结果不一致时，进行二次确认、执行可能的自动修复操作后，返回给调用方的最终结果以及修复步骤的详细信息。
 *
 * @param T 受检的交易对象的类型。
 */
sealed class PaymentConsistencyResult<out T> {

    /**
     * 一致性状态：两端都成功 (云端和设备端都确认支付成功，状态一致)。
     *
     * @param payload 交易成功的完整支付结果实体。
     */
    data class ConsistentBothSuccess<out T>(
        val payload: T
    ) : PaymentConsistencyResult<T>()

    /**
     * 一致性状态：两端都失败 (云端和设备端都确认支付失败，状态一致)。
     */
    object ConsistentBothFailed : PaymentConsistencyResult<Nothing>()

    /**
     * 一致性状态：状态无法收敛 (经过所有补救措施后，仍无法确定最终交易状态)。
     *
     * @param payload 最后一次获取到的交易数据（可能是NULL）。
     * @param steps 系统自动执行的详细步骤。
     */
    data class Inconclusive<out T>(
        val payload: T? = null,
        val steps: Steps
    ) : PaymentConsistencyResult<T>() {

        /**
         * 详细的异常收敛步骤。
         *
         * @param queryOk 云端查询是否成功。
         * @param voidDeviceOk 是否成功对设备端发起了补救 Void（冲正）操作。
         * @param voidCloudOk 是否成功对云端发起了补救 Void（冲正）操作。
         * @param errorMsg 导致状态无法收敛的错误信息。
         */
        data class Steps(
            val queryOk: Boolean,
            val voidDeviceOk: Boolean,
            val voidCloudOk: Boolean,
            val errorMsg: String? = null
        )
    }
}
