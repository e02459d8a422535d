package com.calvotro.taskqueue;

/**
 * Life of a queued task: PENDING until a worker picks it up, REQUESTING while its request runs,
 * then SUCCEEDED, or FAILED (tried again later) or ABANDONED.
 */
public enum TaskState {
  PENDING,
  REQUESTING,
  FAILED,
  SUCCEEDED,
  ABANDONED;

  /** States of tasks still to be sent. */
  static final TaskState[] UNPROCESSED_STATES = {PENDING, REQUESTING, FAILED};
}
