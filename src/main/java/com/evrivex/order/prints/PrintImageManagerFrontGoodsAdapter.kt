/*
 * Single lazily created goods adapter shared within this module.
 */
package com.evrivex.order.prints

import com.evrivex.order.prints.adapter.PrintFrontGoodsAdapter

internal val frontGoodsAdapter by lazy {
    PrintFrontGoodsAdapter()
}
