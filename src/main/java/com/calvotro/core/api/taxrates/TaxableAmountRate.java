package com.calvotro.core.api.taxrates;

/**
 * A taxable amount and its tax rate.
 */
public class TaxableAmountRate {
}
