package com.evrivex.enginelib.business.bean.enumtype

/**
 * 锁定订单的回复
 */
enum class LockOrderRespTypeEnum(val type :Int){
    /**
     * This enum offers no reverse lookup; the type field carries the code.
     */
    ENTER_ENABLE(1), //允许其他用户进入订单
    WAIT(2),  //麻烦请稍等，我还需要继续操作
    ENTER_DISABLE(3), //不允许其他用户进入订单
    OTHER_REFUSE(4), //拒绝加入请求
    OTHER_AGREE(5) //同意加入请求
}
