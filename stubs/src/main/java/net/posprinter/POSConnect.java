// Stand-in for Xprinter's POSConnect SDK (vendor SDK, not served): makes printer connections by
// kind; 3 is an Ethernet printer reached at <ip>:9100.
package net.posprinter;

public class POSConnect {
    static final int DEVICE_TYPE_ETHERNET = 3;

    public static IDeviceConnection createDevice(int deviceType) {
        return new IDeviceConnection(deviceType);
    }
}
