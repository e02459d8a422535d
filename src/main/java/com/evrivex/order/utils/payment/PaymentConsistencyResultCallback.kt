package com.evrivex.order.utils.payment

/**
 * 支付结果一致性检查与处理后结果回调接口
 * 用于将执行完二次确认和可能的自动修复操作后的最终结果返回给业务层。
 *
 * @param T 受检的交易对象类型
 */
interface PaymentConsistencyResultCallback<T> {

    /**
     * 支付一致性检查及处理完成时的回调方法。
     *
     * @param checkResult 封装最终支付状态的 PaymentConsistencyResult 对象。其类型可能是成功、失败或检查未收敛。
     */
    fun onConsistencyCheckCompleted(checkResult: PaymentConsistencyResult<T>)
}
