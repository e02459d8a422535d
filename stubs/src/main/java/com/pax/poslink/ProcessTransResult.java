// Stand-in for PAX POSLink's ProcessTransResult (vendor SDK, not served): whether the exchange with
// the terminal itself went through (the terminal's own answer is in the response objects).
package com.pax.poslink;

public class ProcessTransResult {
    public ProcessTransResultCode Code;
    public String Msg;

    public enum ProcessTransResultCode { OK, ERROR, Err_DuplicateTransaction }

    ProcessTransResult(ProcessTransResultCode code, String msg) {
        Code = code;
        Msg = msg;
    }
}
