package com.calvotro.payment.kernel

/**
 * One card application offered for selection.
 */
class AppOption
