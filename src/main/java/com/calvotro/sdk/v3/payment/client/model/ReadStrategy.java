package com.calvotro.sdk.v3.payment.client.model;

/**
 * How the reader reads the card of a charge: the entry modes it accepts, of the v3 payment client.
 */
public class ReadStrategy {
    private Integer entryModes;

    /** The accepted entry modes as flags. */
    public Integer a() {
        return entryModes;
    }
}
