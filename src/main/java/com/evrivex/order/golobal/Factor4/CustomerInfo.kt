/*
 * Holds a customer's name, address, contact details, dates and preferences in one value object.
 */
package com.evrivex.order.golobal.Factor4

/**
 * Every field is a non-null String, including flags such as isMobile and the preference fields,
 * with no parsing or checking here.
 */
data class CustomerInfo(
	val address1: String,
	val address2: String,
	val anniversary: String,
	val birthday: String,
	val city: String,
	val country: String,
	val customerType: String,
	val email: String,
	val emailPref: String,
	val firstName: String,
	val gender: String,
	val isMobile: String,
	val lastName: String,
	val mailPref: String,
	val middleName: String,
	val phone: String,
	val phonePref: String,
	val postal: String,
	val state: String
)
