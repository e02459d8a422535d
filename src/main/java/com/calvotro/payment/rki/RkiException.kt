/*
 * Declares an exception type that carries no message or error kind.
 */
package com.calvotro.payment.rki

public class RkiException :  Exception()
