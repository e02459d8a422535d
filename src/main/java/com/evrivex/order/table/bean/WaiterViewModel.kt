/*
 * Holds one ShopUserEntity and adds no behaviour of its own.
 */
package com.evrivex.order.table.bean

import com.evrivex.clientlib.entity.ShopUserEntity

class WaiterViewModel(val shopUserEntity: ShopUserEntity) {
}
