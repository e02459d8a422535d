/*
 * Config-load callback that refreshes the default owner label whether or not loading failed.
 */
package com.evrivex.order.setting

internal class RefreshSpecialRequireDefaultOwnerLabelCallback(
    private val fragment: ModeSettingFragment,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.refreshSpecialRequireDefaultOwnerLabel()
    }
}
