package com.evrivex.order.common.ui.fragment

import me.yokeyword.fragmentation.SupportFragment

/**
 * Base of the fragments that are started on the Fragmentation stack and popped back from it.
 */
open class BaseBackFragment : SupportFragment()
