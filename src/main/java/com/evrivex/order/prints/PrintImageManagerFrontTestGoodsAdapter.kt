/*
 * Single lazily created test goods adapter shared within this module.
 */
package com.evrivex.order.prints

import com.evrivex.order.prints.adapter.PrintTestFrontGoodsAdapter

internal val frontTestGoodsAdapter by lazy {
    PrintTestFrontGoodsAdapter()
}
