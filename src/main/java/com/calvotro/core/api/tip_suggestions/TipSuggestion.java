package com.calvotro.core.api.tip_suggestions;

/**
 * A tip suggestion shown to the customer.
 */
public class TipSuggestion {
}
