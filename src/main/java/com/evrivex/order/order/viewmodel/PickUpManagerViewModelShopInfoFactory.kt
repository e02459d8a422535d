/*
 * Supplies the ShopInfoManger found in GlobalDataManger.shopInfoManger when invoked, through a
 * private zero-argument function object.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.ShopInfoManger

private object PickUpManagerViewModelShopInfoFactory : () -> ShopInfoManger {
    override operator fun invoke(): ShopInfoManger = GlobalDataManger.shopInfoManger
}
