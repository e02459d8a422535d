// Stand-in for CodePay ECRHub's Constants (vendor SDK, not served).
package com.codepay.register.sdk.util;

public class Constants {
    /** How the register reaches the terminal. */
    public enum ECRHubType { WLAN }
}
