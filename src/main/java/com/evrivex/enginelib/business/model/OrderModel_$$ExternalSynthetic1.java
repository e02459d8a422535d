/*
 * Declares another empty public class holding no state or behaviour.
 */
package com.evrivex.enginelib.business.model;

public class OrderModel_$$ExternalSynthetic1 {
}
