// Stand-in for PAX POSLink's PaymentRequest (vendor SDK, not served): sale, return, adjust and void.
package com.pax.poslink;

public class PaymentRequest {
    public int TenderType;
    public int TransType;
    public String ECRRefNum;
    public String Amount;
    public String TipAmt;
    public String ExtData;
    public String OrigECRRefNum;
    public String OrigRefNum;

    public int ParseTenderType(String name) {
        return Codes.parse(Codes.TENDER, name);
    }

    public int ParseTransType(String name) {
        return Codes.parse(Codes.TRANS, name);
    }
}
