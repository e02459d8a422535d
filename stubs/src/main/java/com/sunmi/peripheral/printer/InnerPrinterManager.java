// Stand-in for Sunmi printer SDK's InnerPrinterManager (vendor SDK, not served): binds the built-in
// printer service. Only a device that has Sunmi's printer service installed gets a printer (the
// SunmiPrinterService stand-in); elsewhere nothing is bound and the callback is never called.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.content.Intent;

public class InnerPrinterManager {
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiqi";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiqi.IWoyouService";
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /** @return false when this device has no built-in printer service */
    public boolean bindService(Context context, InnerPrinterCallback callback) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            return false;
        }
        callback.onConnected(new SunmiPrinterService());
        return true;
    }
}
