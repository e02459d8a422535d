/*
 * Two completion types, BATCH and COMPLETION, matching those AuthorisationType values.
 */
package com.calvotro.payment.kernel

enum class CompletionType {
    BATCH,
    COMPLETION;
}
