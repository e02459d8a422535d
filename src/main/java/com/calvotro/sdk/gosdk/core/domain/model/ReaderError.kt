package com.calvotro.sdk.gosdk.core.domain.model

/**
 * A card reader failure the SDK reports: its type and message.
 */
class ReaderError(val errorType: ErrorType, message: String?) : Exception(message) {
    enum class ErrorType {
        READER_NOT_CONNECTED,
        LOW_BATTERY,
        FIRMWARE_UPDATE_FAILED
    }
}
