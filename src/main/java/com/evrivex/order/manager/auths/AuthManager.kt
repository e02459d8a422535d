/*
 * Single entry point for permission checks: it asks the factory for the strategy that matches the
 * request's type and runs it against either the logged-in user or a given authorizer, passing the
 * one lazily built AuthModel. Null inputs and any exception become a denied AuthResult with a
 * message instead of propagating.
 */
package com.evrivex.order.manager.auths

import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.auths.enums.AuthApplyEnum
import com.evrivex.order.manager.auths.model.AuthModel
import com.evrivex.order.manager.auths.strategy.base.BaseAuthStrategy
import com.evrivex.order.manager.auths.strategy.factory.AuthStrategyFactory

object AuthManager {

    private val authStrategyFactory by lazy { AuthStrategyFactory() }

    private val authModel by lazy { AuthModel() }

    fun getPermissionList(user: ShopUserEntity?, permissions: List<UserPermissionEnum>): List<ShopRoleEntity.ShopRoleRuleEntity>? {
        return authModel.getPermissionList(user, permissions)
    }


    /**
     * A null request is denied directly; otherwise only the granted flag of checkAuthority is kept
     * and its message is dropped.
     */
    fun hasPermission(authApplyParam: AuthApplyParam?): Boolean {
        if (authApplyParam == null) return false
        return checkAuthority(authApplyParam).isGranted
    }


    fun checkAuthority(authApplyParam: AuthApplyParam?): AuthResult {
        return try {
            if (authApplyParam == null)
                return AuthResult(false, "authApplyParam is null")

            // The user is read from the global manager at call time, so the result follows whoever
            // is logged in at that moment.
            GlobalDataManger.userManger.userEntity.let { user ->
                getGrantStrategy(authApplyParam.type).checkAuthority(user, authApplyParam,  authModel)
            }
        } catch (e: Exception) {
            // The message is the exception's own text and may be null.
            AuthResult(false, e.message)
        }

    }


    /**
     * 以指定的授权人(而非当前登录用户)判断权限
     */
    fun pinCheckAuthority(currentAuthorizer: ShopUserEntity?, authApplyParam: AuthApplyParam?): AuthResult {
        return try {
            if (authApplyParam == null || currentAuthorizer == null)
                return AuthResult(false, "authApplyParam or currentAuthorizer is null")

            getGrantStrategy(authApplyParam.type).checkAuthority(currentAuthorizer, authApplyParam,  authModel)

        } catch (e: Exception) {
            AuthResult(false, e.message)
        }
    }


    private fun getGrantStrategy(type: AuthApplyEnum): BaseAuthStrategy {
        return authStrategyFactory.getGrantStrategy(type)
    }


    fun release() {
        authStrategyFactory.release()
    }



}
