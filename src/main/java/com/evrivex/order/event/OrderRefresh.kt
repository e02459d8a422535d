/*
 * Fieldless marker class whose type alone signals a refresh.
 */
package com.evrivex.order.event

class OrderRefresh
