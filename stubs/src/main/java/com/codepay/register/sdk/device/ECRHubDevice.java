// Stand-in for CodePay ECRHub's ECRHubDevice (vendor SDK, not served): a terminal found on the LAN.
package com.codepay.register.sdk.device;

public class ECRHubDevice {
    public String terminal_sn;
    public String ip_address;

    public ECRHubDevice(String terminalSn, String ipAddress) {
        terminal_sn = terminalSn;
        ip_address = ipAddress;
    }
}
