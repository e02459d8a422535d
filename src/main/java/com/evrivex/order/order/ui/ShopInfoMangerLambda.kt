/*
 * Looks up the shared shop info manager from GlobalDataManger on every invocation instead of
 * keeping a copy.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.ShopInfoManger

private class ShopInfoMangerLambda : Function0<ShopInfoManger> {
    override fun invoke(): ShopInfoManger = GlobalDataManger.shopInfoManger
}
