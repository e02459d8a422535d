/*
 * Finishes a multi-batch run by logging the collected results as JSON, dismissing the loading
 * popup if one was given, and handing the list and callBack to the presenter's
 * saveBatchResultAndCallBack.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.order.ui.common.safeDismiss
import com.evrivex.order.utils.payment.PayLoadingPop

internal fun saveMultiBatchResult(
	impl: OrderManagerCreditCardPresentImpl,
	allResultList: MutableList<MultiBatchResultBean>,
	requestLoading: PayLoadingPop?,
	callBack: (MutableList<MultiBatchResultBean>) -> Unit
) {
	LogUtil.e(impl.TAG, "responseData: ${GsonUtil.jsonToString(allResultList)}")
	// A null popup skips dismissal, and saving still proceeds.
	requestLoading?.safeDismiss()
	impl.saveBatchResultAndCallBack(allResultList, callBack)
}
