/*
 * Describes one cash denomination row: its face value, how many pieces were counted and their
 * total as text.
 */
package com.evrivex.order.setting.bean

data class CashCountFaceBean(
    val cashFace: String,
    var cashCount: Int,
    var cashTotal: String,
) {
    companion object {
        /**
         * Returns twelve new rows from 100 down to 0.01, each with a zero count and a "0.00"
         * total, so callers editing cashCount or cashTotal never share them.
         */
        fun createTemplate(): List<CashCountFaceBean> = listOf(
            CashCountFaceBean ("100", 0,"0.00"),
            CashCountFaceBean ("50", 0,"0.00"),
            CashCountFaceBean ("20", 0,"0.00"),
            CashCountFaceBean ("10", 0,"0.00"),
            CashCountFaceBean ("5", 0,"0.00"),
            CashCountFaceBean ("2", 0,"0.00"),
            CashCountFaceBean ("1", 0,"0.00"),
            CashCountFaceBean ("0.5", 0,"0.00"),
            CashCountFaceBean ("0.25", 0,"0.00"),
            CashCountFaceBean ("0.1", 0,"0.00"),
            CashCountFaceBean ("0.05", 0,"0.00"),
            CashCountFaceBean ("0.01", 0,"0.00"),
        )

    }
}
