// Stand-in for PAX POSLink's PaymentResponse (vendor SDK, not served). Amounts are in cents;
// ExtData carries TipAmount and AmountDue as XML elements.
package com.pax.poslink;

public class PaymentResponse {
    public String ResultCode;
    public String ResultTxt;
    public String AuthCode;
    public String RefNum;
    public String ApprovedAmount;
    public String RequestedAmount;
    public String ExtData;
    public String Timestamp;
    public String CardType;
    public String BogusAccountNum;
    public CardInfo CardInfo = new CardInfo();
    public EmvTag PaymentEmvTag = new EmvTag();
    public TransInfo PaymentTransInfo = new TransInfo();

    /** The card the terminal read: its first six digits. */
    public static class CardInfo {
        public String CardBin;
    }

    public static class EmvTag {
        public String Aid;
    }

    public static class TransInfo {
        public String SN;
    }
}
