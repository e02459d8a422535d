/*
 * Exposes fixed environment and debug flags; envName always returns "release", so both environment
 * checks return false as written.
 */
package com.evrivex.order.app

/**
 * 应用分支工具类
 * 
 * 提供分支判断和环境判断的统一接口
 * 
 */
object AppBranch {
    
    /**
     * 当前环境名称
     * 用于简单的环境判断
     */
    val envName: String
        get() = "release"
    
    /**
     * 开发分支的debug模式判断
     */
    val isDevDebug: Boolean
        get() = false
    
    /**
     * 测试分支的debug模式判断
     */
    val isTestDebug: Boolean
        get() = false
    
    /**
     * 当前分支的debug模式
     */
    val isDebug: Boolean = false
    
    /**
     * 是否为测试环境（简单的环境判断）
     * 
     * @return true表示测试分支的所有构建产物，false表示其他环境
     */
    fun isTestEnv(): Boolean {
        // Matches only "cnTes" or "tes"; with envName fixed to "release" this is false.
        return envName == "cnTes" || envName == "tes"
    }
    
    /**
     * 返回是否为开发环境（简单环境判断）
     * 
     * @return true表示为开发环境
     */
    fun isDevEnv() = envName == "cnDev" || envName == "dev"
}
