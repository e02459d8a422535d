package com.calvotro.core;

/**
 * Fields every queued request carries; the task queue stamps them before it writes the request
 * as JSON.
 */
public class CoreBaseRequest {
    public boolean async;
    public boolean encrypted;
    public boolean testing;
    public String requestUuid;
    public Long requestTime;
    public String accountId;
}
