/*
 * Names shop user states by integer code, and getShopUserStatus resolves a code back to its state.
 */
package com.evrivex.enginelib.business.bean.enumtype

// shopUser 的状态
enum class ShopUserStatusEnum(val status: Int, val desc: String) {
    UN_JOINED(0, "unJoined"),
        //还未加入店铺
    JOINED(1, "joined"),
    QUITED(2, "quited"),
    UN_ACTIVATED(3, "unactivated"),
    ACTIVATED(4, "activated");

}

/**
 * An unknown code falls back to UN_JOINED, so 7 reads the same as 0.
 */
fun getShopUserStatus(status: Int): ShopUserStatusEnum {
    for (suse in ShopUserStatusEnum.values()) {
        if (suse.status == status) return suse
    }
    return ShopUserStatusEnum.UN_JOINED
}
