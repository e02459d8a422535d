/*
 * Holds the check shared by the strategies: the model resolves the user's rules for the requested
 * permissions, only rules flagged as shown are kept, and the number kept decides the outcome.
 */
package com.evrivex.order.manager.auths.strategy.base

import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.manager.auths.AuthApplyParam
import com.evrivex.order.manager.auths.model.AuthModel

/**
 * 鉴权策略基类
 * */
internal abstract class BaseAuthStrategy : IAuthStrategy {

    /**
     * 权限校验通用业务
     * @param authApplyParam 权限申请参数
     * @param applyUser 用户信息
     * @param permissionModel 对应权限类型Model
     * */
    protected fun commonCheckAuthority(
        authApplyParam: AuthApplyParam,
        applyUser: ShopUserEntity?,
        permissionModel: AuthModel
    ): Pair<Boolean, List<ShopRoleEntity.ShopRoleRuleEntity>?> {
        // Without a user no rules can be resolved, so the check fails and returns no list.
        if (applyUser == null) {
            return Pair(false, null)
        }

        // 1. 获取已申请的权限
        val applyPermissionList = permissionModel.getPermissionList(applyUser, authApplyParam.requestPermissions)?.toMutableList()

        // 2. 获取授权权限
        val finalAuthStringList =
            mutableListOf<ShopRoleEntity.ShopRoleRuleEntity>().apply {
                // A null list from the model leaves this list empty, and a rule whose show is null
                // counts as hidden.
                applyPermissionList?.forEach { item1 ->
                    // 只保留 show 为 true 的权限
                    if (item1.show == true) {
                        this.add(item1)
                    }
                }
            }
        // 3. 是否满足权限要求
        val isAuthorized = if (authApplyParam.requireEvery) {
            // This compares counts only, not which permissions matched. With 3 requested, 3 shown
            // rules gives true and 2 gives false. With no requested permissions even an empty list
            // passes, since 0 >= 0.
            finalAuthStringList.size >= authApplyParam.requestPermissions.size
        } else {
            finalAuthStringList.isNotEmpty()
        }

        return Pair(isAuthorized, finalAuthStringList)
    }
}
