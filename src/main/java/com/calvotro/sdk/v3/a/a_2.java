package com.calvotro.sdk.v3.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App tracking data sent with a payment (name kept as the SDK's build left it): the calling
 * application's id (a) and the SDK it came through (b); d() gives them as JSON.
 */
public class a_2 {
    private String applicationId;
    private String sourceSdkName;

    public a_2(String applicationId, String sourceSdkName) {
        this.applicationId = applicationId;
        this.sourceSdkName = sourceSdkName;
    }

    public String a() {
        return applicationId;
    }

    public void a(String applicationId) {
        this.applicationId = applicationId;
    }

    public String b() {
        return sourceSdkName;
    }

    public void b(String sourceSdkName) {
        this.sourceSdkName = sourceSdkName;
    }

    public JSONObject d() {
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
