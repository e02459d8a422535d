/*
 * Presses the price keyboard's buttons one at a time and collects each formatted price the
 * keyboard reports through its callback. It then checks that list and the raw digit string the
 * keyboard holds. JUnit builds a new instance for each test, so every test starts with a fresh
 * keyboard and an empty list.
 */
package com.evrivex.order.ui.view

import android.view.ContextThemeWrapper
import com.evrivex.order.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PriceNumberKeyboardViewTest {

    private val keyboard = PriceNumberKeyboardView(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null
    )
    private val prices = mutableListOf<String>()

    init {
        keyboard.inputPriceCallBack = { prices.add(it) }
    }

    private fun press(id: Int) {
        keyboard.findViewById<android.view.View>(id).performClick()
    }

    @Test
    fun keysBuildAPriceInCents() {
        press(R.id.btn_cpnp_1)
        press(R.id.btn_cpnp_2)
        press(R.id.btn_cpnp_3)
        press(R.id.btn_cpnp_00)
        press(R.id.btn_cpnp_del)

        // The digits are read as cents: 1, 12 and 123 give 0.01, 0.12 and 1.23. Then "00" makes
        // 12300, which gives 123.00, and delete drops the last digit, leaving 1230, which gives
        // 12.30.
        assertEquals(listOf("0.01", "0.12", "1.23", "123.00", "12.30"), prices)
        assertEquals("01230", keyboard.getContent())
    }

    @Test
    fun keyPastTheLimitIsDroppedAndClearKeyResets() {
        // Setting the content this way fires no callback, and a ninth digit past the eight nines
        // is dropped without one.
        keyboard.setKeyBoardInput("99999999")
        press(R.id.btn_cpnp_9)
        assertEquals(emptyList<String>(), prices)
        assertEquals("99999999", keyboard.getContent())

        // With isClear set, the next key replaces the content, so "00" leaves "0" and reports
        // 0.00.
        keyboard.isClear = true
        press(R.id.btn_cpnp_00)
        assertEquals(listOf("0.00"), prices)
        assertEquals("0", keyboard.getContent())
    }
}
