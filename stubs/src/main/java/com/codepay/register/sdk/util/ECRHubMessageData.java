// Stand-in for CodePay ECRHub's ECRHubMessageData (vendor SDK, not served): a terminal's pairing
// message, naming the terminal and its merchant.
package com.codepay.register.sdk.util;

public class ECRHubMessageData {
    public DeviceData device_data = new DeviceData();
    public BizData biz_data = new BizData();

    public static class DeviceData {
        public String device_name;
    }

    public static class BizData {
        public String merchant_no;
    }
}
