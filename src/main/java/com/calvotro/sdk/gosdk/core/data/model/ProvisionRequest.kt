package com.calvotro.sdk.gosdk.core.data.model

/**
 * Body of a card-reader call to the SDK's server API (CardReaderService).
 */
class ProvisionRequest
