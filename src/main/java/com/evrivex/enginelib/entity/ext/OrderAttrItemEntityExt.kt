/*
 * Splits order attribute items by tagType: zero means modifier, any other value means special
 * requirement, so exactly one holds.
 */
@file:JvmName("OrderAttrItemEntityExt")

package com.evrivex.enginelib.entity.ext

import com.evrivex.enginelib.entity.OrderAttrItemEntity

/**
 * Modifier
 */
fun OrderAttrItemEntity.isModifier() = this.tagType == 0
fun OrderAttrItemEntity.isSpecialRequirement() = this.tagType != 0
