/*
 * Checks authority through the base class's shared check and maps the Boolean to an AuthResult,
 * attaching the localized no-permission text on failure. It keeps no state, so release has nothing
 * to do.
 */
package com.evrivex.order.manager.auths.strategy

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.manager.auths.AuthApplyParam
import com.evrivex.order.manager.auths.AuthResult
import com.evrivex.order.manager.auths.model.AuthModel
import com.evrivex.order.manager.auths.strategy.base.BaseAuthStrategy
import com.evrivex.order.utils.ResourcesUtils

/**
 * 不带缓存的授权策略
 * */
internal class NoCacheAuthStrategy : BaseAuthStrategy() {

    override fun checkAuthority(
        applyUser: ShopUserEntity?,
        authApplyParam: AuthApplyParam,
        permissionModel: AuthModel
    ): AuthResult {
        // first is the authorization flag; the matched-rule list in second is not used.
        return commonCheckAuthority(authApplyParam, applyUser, permissionModel).let {
            if (it.first) {
                AuthResult(true, null)
            } else {
                AuthResult(false, ResourcesUtils.getString(R.string.grant_no_permission))
            }
        }
    }

    override fun release() {
        // do nothing
    }
}
