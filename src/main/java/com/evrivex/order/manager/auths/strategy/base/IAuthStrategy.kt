package com.evrivex.order.manager.auths.strategy.base

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.manager.auths.AuthApplyParam
import com.evrivex.order.manager.auths.AuthResult
import com.evrivex.order.manager.auths.model.AuthModel

/**
 * 鉴权策略接口
 * */
interface IAuthStrategy {

    /**
     * 检查权限
     * @param applyUser 用户信息
     * @param authApplyParam 权限申请参数
     * @param permissionModel 权限处理对象
     * */
    fun checkAuthority(
        applyUser: ShopUserEntity?,
        authApplyParam: AuthApplyParam,
        permissionModel: AuthModel
    ): AuthResult

    /**
     * 释放
     * */
    fun release()
}
