/*
 * Checks that the JSON held by a CashCountBeanWrapper reads back through getCashBean. A count
 * serialised with GsonUtil keeps its total and its 12-face template, and text that is not JSON, or
 * null, yields null without throwing.
 */
package com.evrivex.order.setting.bean

import com.evrivex.clientlib.util.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A cash drawer count as the cloud keeps it: the count's JSON inside the record. */
class CashCountRecordTest {

    /**
     * Only the JSON argument varies between the tests; all other fields are fixed.
     */
    private fun record(json: String?) = CashCountBeanWrapper(1, "1", "SN1", "7", "Anna", json, 0L)

    @Test
    fun aSavedCountReadsBackWithItsTotalAndFaces() {
        // Two of the 12 template faces get counts of 2 and 3, so the read-back sum is 5, and the
        // face at index 11 is expected to read "0.01".
        val faces = CashCountFaceBean.createTemplate()
        faces[0].cashCount = 2
        faces[0].cashTotal = "200.00"
        faces[11].cashCount = 3
        faces[11].cashTotal = "0.03"
        val saved = GsonUtil.jsonToString(CashCountBean("200.03", faces))

        val count = record(saved).getCashBean()!!

        assertEquals("200.03", count.totalAmount)
        assertEquals(12, count.cashMap!!.size)
        assertEquals(5, count.cashMap!!.sumOf { it.cashCount })
        assertEquals("0.01", count.cashMap!![11].cashFace)
    }

    @Test
    fun anUnreadableCountGivesNoBean() {
        assertNull(record("not json").getCashBean())
        assertNull(record(null).getCashBean())
    }
}
