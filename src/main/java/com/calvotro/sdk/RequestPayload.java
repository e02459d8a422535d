package com.calvotro.sdk;

import org.json.JSONObject;

/** A request body that writes itself as JSON for the task queue. */
public interface RequestPayload {
    JSONObject toJson();
}
