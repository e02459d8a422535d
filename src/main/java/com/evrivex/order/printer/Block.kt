/*
 * Carries one nullable line spacing value that defaults to zero, not null.
 */
package com.evrivex.order.printer

data class Block(
   var lineSpace:Int?=0)
