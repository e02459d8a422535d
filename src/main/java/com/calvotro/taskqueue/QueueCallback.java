package com.calvotro.taskqueue;

/**
 * Callback of a queue's worker.
 */
public interface QueueCallback {
}
