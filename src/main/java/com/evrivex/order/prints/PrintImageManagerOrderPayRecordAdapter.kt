/*
 * Single lazily created pay record adapter shared within this module.
 */
package com.evrivex.order.prints

import com.evrivex.order.prints.adapter.PrintPayRecordAdapter

internal val orderPayRecordAdapter by lazy {
    PrintPayRecordAdapter()
}
