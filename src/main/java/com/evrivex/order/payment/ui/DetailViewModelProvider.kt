/*
 * Builds a new MemberDetailViewModel through its newInstance factory on each invoke.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.member.viewmodel.MemberDetailViewModel

internal object DetailViewModelProvider : () -> MemberDetailViewModel {
    override fun invoke(): MemberDetailViewModel = MemberDetailViewModel.newInstance()
}
