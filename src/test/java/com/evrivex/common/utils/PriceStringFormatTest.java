package com.evrivex.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/**
 * Price texts shown and printed by the app: amounts with two places, rates and prices with trailing
 * zeros dropped, and empty input read as zero.
 */
public class PriceStringFormatTest {

    @Test
    public void amountsKeepTwoPlacesAndEmptyReadsAsZero() {
        assertEquals("12.50", PriceStringFormat.formatWithScale2("12.5"));
        assertEquals("0.00", PriceStringFormat.formatWithScale2(""));
        assertEquals("0.00", PriceStringFormat.formatWithScale2(null));
    }

    @Test
    public void ratesDropTrailingZerosAndKeepUpToThreePlaces() {
        // A tax rate of 0.08 reaches it as 8.00 and prints as "8"; 8.875 keeps its three places.
        assertEquals("8", PriceStringFormat.formatWithPrice3("8.00"));
        assertEquals("8.875", PriceStringFormat.formatWithPrice3("8.875"));
        assertEquals("0.5", PriceStringFormat.formatWithPrice3("0.5"));
        assertEquals("12.5", PriceStringFormat.formatWithPrice("12.50"));
    }

    @Test
    public void fourPlacesWithoutRoundingCutsTheRest() {
        assertEquals("1.2345", PriceStringFormat.formatWithScale4NoRound("1.23456"));
    }

    @Test
    public void fourPlacesWithoutRoundingOnACommaLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.2345", PriceStringFormat.formatWithScale4NoRound("1.23456"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
