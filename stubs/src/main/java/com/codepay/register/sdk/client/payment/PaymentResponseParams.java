// Stand-in for CodePay ECRHub's PaymentResponseParams (vendor SDK, not served). response_code "000"
// is success; trans_status "2" is a completed transaction.
package com.codepay.register.sdk.client.payment;

public class PaymentResponseParams {
    public String response_code;
    public String response_msg;
    public String app_id;
    public String topic;
    public String request_id;
    public String timestamp;
    public BizData biz_data;
    public DeviceData device_data;

    public static class BizData {
        public String trans_status;
        public String merchant_order_no;
        public String merchant_no;
        public String terminal_sn;
        public String pay_method_id;
        public String order_amount;
        public String tip_amount;
        public String card_no;
        public String auth_code;
        public String ref_no;
    }

    public static class DeviceData {
        public String ip_address;
    }
}
