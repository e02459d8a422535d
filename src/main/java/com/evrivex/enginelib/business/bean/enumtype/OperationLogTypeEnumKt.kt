/*
 * Resolves an operation log type code by scanning OperationLogTypeEnum, returning NO_DEFINE for
 * null or unknown codes.
 */
@file:JvmName("OperationLogTypeEnumKt")

package com.evrivex.enginelib.business.bean.enumtype

fun getOperationLogType(type: Int?): OperationLogTypeEnum {
    for (olte in OperationLogTypeEnum.values()) {
        if (type != null && type == olte.type) {
            return olte
        }
    }
    return OperationLogTypeEnum.NO_DEFINE
}
