/*
 * Stores each GrantDialog passed in as the dialog's lastPermission, replacing whatever reference
 * was held before.
 */
package com.evrivex.order.payment.pop

import com.evrivex.order.ui.dialog.GrantDialog

private class PayPresentationDialogInitViewCustomTip111(private val dialog: PayPresentationDialog) :
    Function1<GrantDialog, Unit> {
    override fun invoke(grantDialog: GrantDialog) {
        dialog.lastPermission = grantDialog
    }
}
