// Stand-in for PAX POSLink's ManageRequest (vendor SDK, not served): terminal management (INIT).
package com.pax.poslink;

public class ManageRequest {
    public int TransType;

    public int ParseTransType(String name) {
        return Codes.parse(Codes.TRANS, name);
    }
}
