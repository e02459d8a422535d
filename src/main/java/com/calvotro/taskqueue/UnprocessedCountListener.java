package com.calvotro.taskqueue;

/**
 * Told how many tasks of a queue are still to be sent.
 */
public interface UnprocessedCountListener {
  void onUnprocessedCount(String qName, int unprocessed);
}
