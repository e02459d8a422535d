/*
 * Defers creation: each call returns a fresh MemberDetailViewModel.newInstance() result, nothing
 * cached here.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.member.viewmodel.MemberDetailViewModel

private object MemberDetailViewModelFactory : () -> MemberDetailViewModel {
    override fun invoke(): MemberDetailViewModel = MemberDetailViewModel.newInstance()
}
