package com.evrivex.order.order.ui

/**
 * One shared stateless instance for callers that must pass an action.
 */
object NoOpAction : Function0<Unit> {
  override fun invoke() {
    // noop
  }
}
