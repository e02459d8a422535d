/*
 * Response for OrderRevokerRequest with no fields beyond those of OpenApiResponse.
 */
package com.evrivex.order.utils.payment.codepay.openapi

class OrderRevokerResponse : OpenApiResponse()
