// Stand-in for Sunmi devicesdk's IStateCallback (vendor SDK, not served): the outcome of a print
// job; state 0 is success.
package com.sunmi.devicesdk.core;

import com.sunmi.devicemanager.device.Device;

public abstract class IStateCallback {
    public abstract void onReceiveState(Device device, int state, String msg);
}
