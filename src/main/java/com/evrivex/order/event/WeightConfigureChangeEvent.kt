/*
 * Empty marker event; an instance carries no data, only its type.
 */
package com.evrivex.order.event

class WeightConfigureChangeEvent{}
