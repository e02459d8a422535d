// Stand-in for PAX POSLink's ManageResponse (vendor SDK, not served).
package com.pax.poslink;

public class ManageResponse {
    public String ResultCode;
    public String ResultTxt;
    public String SN;
}
