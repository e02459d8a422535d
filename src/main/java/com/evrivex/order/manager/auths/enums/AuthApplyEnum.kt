/*
 * Request kinds used to pick an authority strategy, each with an integer code.
 */
package com.evrivex.order.manager.auths.enums

enum class AuthApplyEnum(val type: Int) {
    COMMON(0),
    NO_CACHE(1)
}
