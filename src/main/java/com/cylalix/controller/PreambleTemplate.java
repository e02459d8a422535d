package com.cylalix.controller;

/**
 * Preamble expected before the card data: the clocking zeros a magnetic stripe carries before its
 * start sentinel. A frame starts at the first 1 bit after at least {@link #zeroCount} zeros.
 */
final class PreambleTemplate {

	final int zeroCount;

	PreambleTemplate(int zeroCount) {
		this.zeroCount = zeroCount;
	}
}
