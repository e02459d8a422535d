// Stand-in for PAX POSLink's BatchResponse (vendor SDK, not served).
package com.pax.poslink;

public class BatchResponse {
    public String ResultCode;
    public String ResultTxt;
    public String AuthCode;
    public String MID;
    public String BatchNum;
}
