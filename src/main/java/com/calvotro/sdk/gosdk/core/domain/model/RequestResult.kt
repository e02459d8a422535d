package com.calvotro.sdk.gosdk.core.domain.model

/**
 * Outcome of a one-shot SDK request: Success with its data, or Failure with the exception that ended it.
 */
sealed class RequestResult<out T> {
    abstract val success: Boolean

    data class Success<out T>(val data: T) : RequestResult<T>() {
        override val success: Boolean get() = true
    }

    data class Failure<out T>(val exception: Throwable) : RequestResult<T>() {
        override val success: Boolean get() = false
    }
}
