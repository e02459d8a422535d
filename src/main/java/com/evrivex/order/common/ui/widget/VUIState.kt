/*
 * The three page states that VgLoadingEmpty switches between.
 */
package com.evrivex.order.common.ui.widget

enum class VUIState {
    LOADING, EMPTY, CONTENT
}
