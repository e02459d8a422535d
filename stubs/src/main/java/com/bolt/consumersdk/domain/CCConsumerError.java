// Stand-in for the Bolt/CardConnect consumer SDK's CCConsumerError (vendor SDK, not served).
package com.bolt.consumersdk.domain;

public class CCConsumerError {
    private final String responseMessage;

    public CCConsumerError(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public String toString() {
        return "CCConsumerError: " + responseMessage;
    }
}
