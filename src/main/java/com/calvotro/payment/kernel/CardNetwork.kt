/*
 * Two card network constants, N_A and INTERAC, with no data attached.
 */
package com.calvotro.payment.kernel

enum class CardNetwork {
    N_A,
    INTERAC;

}
