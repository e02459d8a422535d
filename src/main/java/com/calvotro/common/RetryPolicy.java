package com.calvotro.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wait before the next attempt, in milliseconds, from the last server result: after a success the
 * regular interval; after failures a wait that doubles with each failure in a row (from 30 s, or 5 min
 * when the service is unavailable) up to one hour. The failure count is kept in preferences of the
 * given name.
 */
public class RetryPolicy {
  public enum ServerResult {
    SUCCESS,
    FAILURE,
    SERVICE_UNAVAILABLE
  }

  private static final long SUCCESS_INTERVAL = 15L * 60L * 1000L;
  private static final long FAILURE_BASE = 30L * 1000L;
  private static final long UNAVAILABLE_BASE = 5L * 60L * 1000L;
  private static final long MAX_DELAY = 60L * 60L * 1000L;

  private final SharedPreferences prefs;

  public RetryPolicy(Context context, String name) {
    this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public long getDelay(ServerResult result) {
    if (result == ServerResult.SUCCESS) {
      prefs.edit().putInt("failures", 0).apply();
      return SUCCESS_INTERVAL;
    }
    int failures = prefs.getInt("failures", 0);
    prefs.edit().putInt("failures", failures + 1).apply();
    long base = result == ServerResult.SERVICE_UNAVAILABLE ? UNAVAILABLE_BASE : FAILURE_BASE;
    return Math.min(MAX_DELAY, base << Math.min(failures, 20));
  }
}
