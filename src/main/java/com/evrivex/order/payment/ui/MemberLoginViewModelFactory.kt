/*
 * A supplier that builds a new MemberLoginViewModel through newInstance on every call.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.member.viewmodel.MemberLoginViewModel

object MemberLoginViewModelFactory : () -> MemberLoginViewModel {
    override fun invoke(): MemberLoginViewModel {
        return MemberLoginViewModel.newInstance()
    }
}
