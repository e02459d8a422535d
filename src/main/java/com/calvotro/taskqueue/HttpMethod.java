package com.calvotro.taskqueue;

/**
 * HTTP method of a queued request.
 */
public enum HttpMethod {
  GET,
  POST,
  PUT,
  DELETE
}
