package com.calvotro.sdk.v3.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App tracking data sent with a payment: the calling application's id and the SDK it came through;
 * toJson() gives them as JSON.
 */
public class AppTracking {
    private String applicationId;
    private String sourceSdkName;

    public AppTracking(String applicationId, String sourceSdkName) {
        this.applicationId = applicationId;
        this.sourceSdkName = sourceSdkName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getSourceSdkName() {
        return sourceSdkName;
    }

    public void setSourceSdkName(String sourceSdkName) {
        this.sourceSdkName = sourceSdkName;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("applicationId", applicationId);
            json.put("sourceSdkName", sourceSdkName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
