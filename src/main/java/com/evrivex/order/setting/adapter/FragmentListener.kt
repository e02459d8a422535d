/*
 * Lets an implementer supply a parent Fragment, which may be null.
 */
package com.evrivex.order.setting.adapter

import androidx.fragment.app.Fragment

interface FragmentListener {
    fun getParentFragment(): Fragment?
}
