/*
 * Runtime-retained annotation whose companion defines print targets: all 0, reception 1, kitchen
 * 2, label 3.
 */
package com.evrivex.order.online.state

@Retention(AnnotationRetention.RUNTIME)
annotation class PrintType {
    companion object {
        const val ALL = 0
        const val RECEPTION = 1
        const val KITCHEN = 2
        const val LABEL = 3
    }
}
