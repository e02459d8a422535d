/*
 * Bundles one authority request for the strategies: the AuthApplyEnum type that selects a
 * strategy, the permissions asked for, and the requireEvery flag, with secondary constructors that
 * take the permissions as varargs.
 */
package com.evrivex.order.manager.auths

import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.manager.auths.enums.AuthApplyEnum

data class AuthApplyParam(
    val type: AuthApplyEnum, val requestPermissions: List<UserPermissionEnum>,
    val requireEvery: Boolean = false){

    constructor(type: AuthApplyEnum = AuthApplyEnum.COMMON, vararg requestPermissions: UserPermissionEnum):
            this(type, requestPermissions.toList())

    constructor(type: AuthApplyEnum = AuthApplyEnum.COMMON, requireEvery: Boolean = false, vararg requestPermissions: UserPermissionEnum):
            this(type, requestPermissions.toList(), requireEvery)

    var dataT: Any? = null
}
