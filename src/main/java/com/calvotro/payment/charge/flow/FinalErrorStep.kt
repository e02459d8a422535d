package com.calvotro.payment.charge.flow

import com.calvotro.payment.charge.status.FlowStatus

// After a reported error the reader is closed and the flow ends.
internal class FinalErrorStep(private val processor: TransactionServiceBinder) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(error: Any?): Any? =
        processor.gateway.close().doOnTerminate { processor.setFlowStatus(FlowStatus.COMPLETE) }
}
