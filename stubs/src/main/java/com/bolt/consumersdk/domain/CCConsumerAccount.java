// Stand-in for the Bolt/CardConnect consumer SDK's CCConsumerAccount (vendor SDK, not served): a
// tokenised card.
package com.bolt.consumersdk.domain;

public class CCConsumerAccount {
    private final String token;
    private final String expirationDate;

    public CCConsumerAccount(String token, String expirationDate) {
        this.token = token;
        this.expirationDate = expirationDate;
    }

    public String getToken() {
        return token;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
