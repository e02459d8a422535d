/*
 * Exception that carries an integer code with its message; the code defaults to 0.
 */
package com.evrivex.enginelib.business.model.refactor

class CustomException(
    val code :Int = 0,
    message: String
) : Exception(message)
