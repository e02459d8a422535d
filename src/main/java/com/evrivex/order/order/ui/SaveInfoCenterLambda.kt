/*
 * Declares a private callback that takes a nullable string result and ignores it.
 */
package com.evrivex.order.order.ui

private class SaveInfoCenterLambda : Function1<String?, Unit> {
    override fun invoke(result: String?) {
    }
}
