// Stand-in for Sunmi printer SDK's InnerPrinterCallback (vendor SDK, not served): told when the
// built-in printer service connects or goes away.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {

    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
