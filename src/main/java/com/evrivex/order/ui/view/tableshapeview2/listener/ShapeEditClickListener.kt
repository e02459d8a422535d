/*
 * Declares ShapeEditClickListener as a class with no members or behavior.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener

class ShapeEditClickListener {
}
