/*
 * Function object that returns MemberDetailViewModel.newInstance() each time it is invoked.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.member.viewmodel.MemberDetailViewModel

internal object MemberDetailViewModelFactory : () -> MemberDetailViewModel {
    override fun invoke(): MemberDetailViewModel = MemberDetailViewModel.newInstance()
}
