// Stand-in for the Bolt/CardConnect consumer SDK's CCConsumerTokenCallback (vendor SDK, not served):
// the answer of a card tokenisation.
package com.bolt.consumersdk;

import com.bolt.consumersdk.domain.CCConsumerAccount;
import com.bolt.consumersdk.domain.CCConsumerError;

public interface CCConsumerTokenCallback {
    void onCCConsumerTokenResponse(CCConsumerAccount account);

    void onCCConsumerTokenResponseError(CCConsumerError error);
}
