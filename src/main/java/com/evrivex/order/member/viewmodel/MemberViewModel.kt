/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.evrivex.order.member.viewmodel

import androidx.lifecycle.ViewModel

class MemberViewModel : ViewModel() {

}
