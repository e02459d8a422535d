// Stand-in for PAX POSLink's ReportResponse (vendor SDK, not served): one record of a detail
// report, or the counts and amounts (cents) of a total report.
package com.pax.poslink;

public class ReportResponse {
    public String ResultCode;
    public String ResultTxt;
    public String AuthCode;
    public String RefNum;
    public String BatchNum;
    public String ApprovedAmount;
    public String ExtData;
    public String PaymentType;
    public String CardType;
    public String BogusAccountNum;
    public PaymentResponse.CardInfo CardInfo = new PaymentResponse.CardInfo();
    public PaymentResponse.EmvTag ReportEmvTag = new PaymentResponse.EmvTag();
    public PaymentResponse.TransInfo ReportTransInfo = new PaymentResponse.TransInfo();

    public String CreditCount, CreditAmount, DebitCount, DebitAmount, GiftCount, GiftAmount;
    public String LoyaltyCount, LoyaltyAmount, CashCount, CashAmount, CHECKCount, CHECKAmount;
    public String EBTCount, EBTAmount;
}
