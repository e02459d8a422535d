// Stand-in for PAX POSLink's BatchRequest (vendor SDK, not served): batch close.
package com.pax.poslink;

public class BatchRequest {
    public int TransType;
    public String ECRRefNum;

    public int ParseTransType(String name) {
        return Codes.parse(Codes.TRANS, name);
    }
}
