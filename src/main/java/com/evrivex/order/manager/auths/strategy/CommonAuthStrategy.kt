/*
 * Checks a user's authority through the base class's shared check and turns the outcome into an
 * AuthResult, pairing a failure with the localized no-permission text. The matched-rule list from
 * that check is discarded here. The class also owns a rule list, which release empties.
 */
package com.evrivex.order.manager.auths.strategy

import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.manager.auths.AuthApplyParam
import com.evrivex.order.manager.auths.AuthResult
import com.evrivex.order.manager.auths.model.AuthModel
import com.evrivex.order.manager.auths.strategy.base.BaseAuthStrategy
import com.evrivex.order.utils.ResourcesUtils

/**
 * 带缓存的授权策略
 * */
internal class CommonAuthStrategy : BaseAuthStrategy() {

    /** 缓存已授权 */
    val cacheAuthorized by lazy {
        // The list is created on first access, so calling release on a fresh instance creates an
        // empty list just to clear it.
        mutableListOf<ShopRoleEntity.ShopRoleRuleEntity>()
    }

    override fun release() {
        cacheAuthorized.clear()
    }

    override fun checkAuthority(
        applyUser: ShopUserEntity?,
        authApplyParam: AuthApplyParam,
        permissionModel: AuthModel
    ): AuthResult {
        // 1. 通用处理
        val (hasAuth, _) = commonCheckAuthority(
            authApplyParam,
            applyUser,
            permissionModel
        )

        // Only the Boolean decides the result. A success carries no message, so callers can test
        // the flag alone.
        return if (hasAuth) {
            AuthResult(true, null)
        } else {
            AuthResult(
                false,
                ResourcesUtils.getString(R.string.grant_no_permission)
            )
        }
    }

    /**
     * 将缓存中尚未存在（按小写值比较）的已匹配权限加入缓存
     * */
    private fun addAuthorizedToCache(matchedRules: List<ShopRoleEntity.ShopRoleRuleEntity>?) {
        val cachedValues = cacheAuthorized.mapNotNull { it.value }
            .map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .toSet()
        matchedRules?.forEach {
            val lowerValue = it.value?.lowercase()
            if (lowerValue !in cachedValues) {
                cacheAuthorized.add(it)
            }
        }
    }
}
