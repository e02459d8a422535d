// Stand-in for PAX POSLink's ReportRequest (vendor SDK, not served): local detail and total reports.
package com.pax.poslink;

public class ReportRequest {
    public int TransType;
    public String ECRRefNum;
    public String RefNum;
    /** 0 means every tender. */
    public int EDCType;
    public int CardType;
    public int PaymentType;

    public int ParseTransType(String name) {
        return Codes.parse(Codes.TRANS, name);
    }

    public int ParseEDCType(String name) {
        return Codes.parse(Codes.TENDER, name);
    }
}
