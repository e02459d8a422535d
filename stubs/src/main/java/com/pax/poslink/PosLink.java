// Stand-in for PAX POSLink's PosLink (vendor SDK, not served). The real link sends the pending
// request to the terminal over TCP (CommSetting); here ProcessTrans hands it to the in-process
// Terminal kept for the destination IP, which answers from its own record of this run.
package com.pax.poslink;

public class PosLink {
    public PaymentRequest PaymentRequest;
    public ManageRequest ManageRequest;
    public BatchRequest BatchRequest;
    public ReportRequest ReportRequest;
    public PaymentResponse PaymentResponse;
    public ManageResponse ManageResponse;
    public BatchResponse BatchResponse;
    public ReportResponse ReportResponse;

    private CommSetting commSetting;

    public void SetCommSetting(CommSetting setting) {
        commSetting = setting;
    }

    public CommSetting GetCommSetting() {
        return commSetting;
    }

    public ProcessTransResult ProcessTrans() {
        String ip = commSetting == null ? null : commSetting.getDestIP();
        if (ip == null || ip.trim().isEmpty()) {
            return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "no terminal address set");
        }
        Terminal terminal = Terminal.at(ip.trim());
        synchronized (terminal) {
            if (PaymentRequest != null) {
                if (terminal.isDuplicate(PaymentRequest)) {
                    return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.Err_DuplicateTransaction,
                            "ECRRefNum " + PaymentRequest.ECRRefNum + " already used");
                }
                PaymentResponse = terminal.payment(PaymentRequest);
            } else if (ManageRequest != null) {
                ManageResponse = terminal.manage(ManageRequest);
            } else if (BatchRequest != null) {
                BatchResponse = terminal.batch(BatchRequest);
            } else if (ReportRequest != null) {
                ReportResponse = terminal.report(ReportRequest);
            } else {
                return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "no request set");
            }
        }
        return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.OK, "OK");
    }
}
