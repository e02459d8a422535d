/*
 * Lists the four kinds of table edit operation, each built with a lowercase string tag.
 */
package com.evrivex.order.ui.view.tableshapeview2.enums

/**
 * 桌子操作的类型
 *
 */
enum class TableShapeEditEnum(type: String) {
    CREATE("create"),
    SAVE_ONE("save_one"),
    SAVE_ALL("save_all"),
    DELETE("delete");

}
