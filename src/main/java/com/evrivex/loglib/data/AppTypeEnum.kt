/*
 * Enumerates the app kinds, each carrying an integer type code.
 */
package com.evrivex.loglib.data

/**
 * 应用类型
 */
enum class AppTypeEnum(val type: Int) {

    STATION(1),
    KIOSK(2);

}
