/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrivex.enginelib.business.model;

public class OrderModel_$$ExternalSynthetic0 {
}
