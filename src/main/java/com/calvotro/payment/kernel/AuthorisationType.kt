/*
 * Three authorisation kinds, two of them named like CompletionType's values.
 */
package com.calvotro.payment.kernel

enum class AuthorisationType {
    AUTHORISATION,
    BATCH,
    COMPLETION;
}
