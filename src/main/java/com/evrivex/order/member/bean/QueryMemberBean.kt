package com.evrivex.order.member.bean

import com.evrivex.order.http.CommonPage

/**
 * 用户查询类
 * <p>
 *  用户查询类
 * </p>
 */
data class QueryMemberBean(
        var info: String?,
        var type: Int?,
        var orderType: Int?) {

    /**
     * 分页参数
     */
    var pageVO : CommonPage.PageVO? = null
}
