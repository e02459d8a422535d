package com.calvotro.payment.flow.model

/**
 * Data passed between the card flow's steps.
 */
open class ProcessingRequest
