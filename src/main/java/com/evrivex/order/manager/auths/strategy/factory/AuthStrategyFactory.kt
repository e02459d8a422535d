/*
 * Hands out one strategy instance per AuthApplyEnum value, creating it on first request and
 * reusing it afterwards. NO_CACHE maps to the no-cache strategy and every other value maps to the
 * common one. Release works on one entry or on all of them, calling each strategy's own release
 * first.
 */
package com.evrivex.order.manager.auths.strategy.factory

import com.evrivex.order.manager.auths.enums.AuthApplyEnum
import com.evrivex.order.manager.auths.strategy.CommonAuthStrategy
import com.evrivex.order.manager.auths.strategy.NoCacheAuthStrategy
import com.evrivex.order.manager.auths.strategy.base.BaseAuthStrategy

/**
 * 申请权限策略工厂
 * */
internal class AuthStrategyFactory {

    /**
     * 授权策略缓存
     * K：权限申请时指定的[AuthApplyEnum]
     * V：对应[AuthApplyEnum] 匹配到的策略类实例
     * */
    private val grantStrategyCacheMap by lazy {
        mutableMapOf<AuthApplyEnum, BaseAuthStrategy?>()
    }

    /**
     * 获取对应类型的权限策略
     * @param type AuthApplyEnum 权限申请策略
     * */
    fun getGrantStrategy(
        type: AuthApplyEnum
    ): BaseAuthStrategy {
        // A missing key and a key set to null by release(type) both lead to creating a fresh
        // instance.
        return grantStrategyCacheMap[type] ?: createStrategy(type)
    }

    /**
     * create strategy
     * @param type AuthApplyEnum
     * @return BaseAuthStrategy
     * */
    private fun createStrategy(
        type: AuthApplyEnum
    ): BaseAuthStrategy {
        return when (type) {
            AuthApplyEnum.NO_CACHE -> {
                NoCacheAuthStrategy().also {
                    grantStrategyCacheMap[type] = it
                }
            }
            else -> {
                CommonAuthStrategy().also {
                    grantStrategyCacheMap[type] = it
                }
            }
        }
    }

    /**
     * 释放，不传默认全部释放
     * */
    fun release(
        type: AuthApplyEnum? = null
    ) {
        if (type != null) {
            grantStrategyCacheMap[type]?.also {
                it.release()
            }
            // The key is kept with a null value rather than removed, so the next getGrantStrategy
            // call for this type builds a new instance.
            grantStrategyCacheMap[type] = null
        } else {
            grantStrategyCacheMap.forEach {
                it.value?.release()
            }
            // Clearing only after the loop avoids modifying the map while iterating over it.
            grantStrategyCacheMap.clear()
        }
    }
}
