/*
 * Lists the stages of a data sync; each constant carries in desc the Android string resource ID
 * that labels that stage for display.
 */
package com.evrivex.enginelib.business

import com.evrivex.enginelib.R

/**
 * 同步数据步骤
 */
enum class SyncDataStep(val desc: Int) {
    /**
     * Ready carries 0 instead of a string resource; 0 is never a valid Android resource ID, so
     * this stage has no label.
     */
    Ready(0),
    Shop(R.string.sync_step_shop),
    Goods(R.string.sync_step_goods),
    Printer(R.string.sync_step_printer),
    Table(R.string.sync_step_table),
    Tip(R.string.sync_step_tip),
    Tax(R.string.sync_step_tax),
    UpOrder(R.string.sync_step_up_order),
    UpOrderPayRecord(R.string.sync_step_up_order_pay_record),
    CashOut(R.string.sync_step_up_cash_out),
    ExceptionReport(R.string.sync_step_up_exception_report),
    UpOrderItem(R.string.sync_step_up_order_item),
    UpOrderAttr(R.string.sync_step_up_order_attr),
    UpOrderSplit(R.string.sync_step_up_order_split),
    UpOrderSplitItem(R.string.sync_step_up_order_split_item),
    WaitAfterSync(R.string.sync_step_wait_after_complete),
    WaitAfterSync2(R.string.sync_step_wait_after_complete2)
}
