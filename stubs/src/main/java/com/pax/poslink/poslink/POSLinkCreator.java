// Stand-in for PAX POSLink's POSLinkCreator (vendor SDK, not served): hands out a new link per call.
package com.pax.poslink.poslink;

import android.content.Context;

import com.pax.poslink.PosLink;

public class POSLinkCreator {
    public static PosLink createPoslink(Context context) {
        return new PosLink();
    }
}
