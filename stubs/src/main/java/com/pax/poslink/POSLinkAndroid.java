// Stand-in for PAX POSLink's POSLinkAndroid (vendor SDK, not served): the one-time set-up call.
package com.pax.poslink;

import android.content.Context;

public class POSLinkAndroid {
    /** The in-process terminal needs nothing from the app. */
    public static void init(Context context) {
    }
}
