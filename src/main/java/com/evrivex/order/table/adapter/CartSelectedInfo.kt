package com.evrivex.order.table.adapter

import com.evrivex.clientlib.entity.AttrEntity

/**
 * 购物车中被操作的数据信息
 */
data class CartSelectedInfo(
    //被操作数据位置集合
    val positions: Set<Int> = setOf(),
    //操作的数据类型
    val type: CartSelectedType? = null,
    //当操作的数据类型为属性时，记录选中的属性
    val attrEntity: AttrEntity? = null,
    val subAttrEntity: AttrEntity? = null,

    //当规格绑定modifier group发生变化时，需要更新数据，
    //自动打开modifier弹窗，但只有通过规格修改变化时，才自动打开
    val applySkuAutoOpenModifierIfConfigured: Boolean = false
)
