// Stand-in for CodePay ECRHub's ECRHubConfig (vendor SDK, not served): connection options; the
// stand-in needs none.
package com.codepay.register.sdk.client;

public class ECRHubConfig {
}
