/*
 * Checks the formatter that setupNumberInputFormatter attaches to an EditText. Each setText is
 * reformatted so the digits fill the cents from the right, and the linked error view is hidden on
 * input. JUnit builds a new instance for each test method, so each test gets a fresh field.
 */
package com.evrivex.order.setting.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cash payout amount field: digits are typed as cents, at most 8 of them. */
@RunWith(RobolectricTestRunner::class)
class PayoutAmountInputTest {

    private val context = RuntimeEnvironment.getApplication()
    private val amount = EditText(context)
    private val error = TextView(context)

    init {
        amount.setupNumberInputFormatter(error)
    }

    @Test
    fun typedDigitsFillTheCentsFirst() {
        // Made visible first so the assertion shows that typing hides it.
        error.visibility = View.VISIBLE
        amount.setText("5")
        assertEquals("0.05", amount.text.toString())
        assertEquals(View.GONE, error.visibility)

        // One more digit after "0.05" shifts every digit left, so 0.05 followed by 1 gives 0.51,
        // and two more digits then give 51.23.
        amount.setText("0.051")
        assertEquals("0.51", amount.text.toString())
        amount.setText("0.5123")
        assertEquals("51.23", amount.text.toString())
    }

    @Test
    fun aNinthDigitIsRefusedAndClearingEmptiesTheField() {
        // Eight digits (12345678) are kept; a ninth leaves the previous value in place.
        amount.setText("123456.78")
        assertEquals("123456.78", amount.text.toString())
        amount.setText("123456.789")
        assertEquals("123456.78", amount.text.toString())

        // Clearing leaves an empty field rather than "0.00".
        amount.setText("")
        assertEquals("", amount.text.toString())
    }
}
