/*
 * Turns tag numbers into quoted names for printing; name() looks the tag up and, for an unlisted
 * tag, formats its number in upper-case hex inside quotes, so 0x9F99 prints as '9F99' and 0x0A as
 * 'A'.
 */
package com.calvotro.kernel.rpc.state

/** Names of the EMV and kernel tags, for printing. */
object TagNames {
    enum class Mode { Default }

    /**
     * Keys are whole tags packed into one int, first byte highest, the form BerTlv.getTag returns,
     * so 0x9F02 stands for the bytes 9F 02 and 0xDFCC01 for three bytes.
     */
    private val names = mapOf(
        0x4F to "'AID'",
        0x50 to "'APPLICATION LABEL'",
        0x57 to "'TRACK 2 EQUIVALENT DATA'",
        0x5A to "'PAN'",
        0x5F20 to "'CARDHOLDER NAME'",
        0x5F24 to "'EXPIRATION DATE'",
        0x5F2A to "'TRANSACTION CURRENCY CODE'",
        0x5F34 to "'PAN SEQUENCE NUMBER'",
        0x82 to "'AIP'",
        0x84 to "'DF NAME'",
        0x89 to "'AUTHORISATION CODE'",
        0x8A to "'AUTHORISATION RESPONSE CODE'",
        0x95 to "'TVR'",
        0x9A to "'TRANSACTION DATE'",
        0x9C to "'TRANSACTION TYPE'",
        0x9F02 to "'AMOUNT AUTHORISED'",
        0x9F03 to "'AMOUNT OTHER'",
        0x9F06 to "'AID (TERMINAL)'",
        0x9F10 to "'ISSUER APPLICATION DATA'",
        0x9F1A to "'TERMINAL COUNTRY CODE'",
        0x9F26 to "'APPLICATION CRYPTOGRAM'",
        0x9F27 to "'CRYPTOGRAM INFORMATION DATA'",
        0x9F34 to "'CVM RESULTS'",
        0x9F36 to "'ATC'",
        0x9F37 to "'UNPREDICTABLE NUMBER'",
        0x9F39 to "'POS ENTRY MODE'",
        0xDFCC01 to "'CMD ERROR'",
        0xDFCC10 to "'MASKED PAN'"
    )

    /** The tag's name, or its hex code when it has none. */
    @JvmStatic
    fun name(tag: Int, mode: Mode): String = names[tag] ?: String.format("'%X'", tag)
}
