// Stand-in for the Bolt/CardConnect consumer SDK's CCConsumerMaskFormat (vendor SDK, not served):
// how much of a card number stays readable when shown masked.
package com.bolt.consumersdk.enums;

public enum CCConsumerMaskFormat {
    FIRST_LAST_FOUR
}
