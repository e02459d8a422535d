/*
 * Provides the member login observers. An error with a message hides the loading indicator and
 * shows the message as a toast. A logged-in member is received and nothing is done with it.
 */
package com.evrivex.order.online.ui

import androidx.lifecycle.Observer
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.utils.ToastUtil

internal class MemberLoginObserver : MemberLoginViewModel.OnMemberLoginObserverListener() {
    private val errorObserver = Observer<Error?> { error ->
        val message = error?.message
        // A null error, or one with no message, is ignored, so any loading indicator stays on
        // screen.
        if (message != null) {
            hideNormalLoading()
            ToastUtil.showToast(message)
        }
    }

    private val loginedObserver = Observer<MerchantMemberBean> { users -> }

    override var observeLogined: Observer<MerchantMemberBean>? = loginedObserver

    override val observeError: Observer<Error?>? = errorObserver
}
