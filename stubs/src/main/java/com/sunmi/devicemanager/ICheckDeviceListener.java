// Stand-in for Sunmi Device Manager's ICheckDeviceListener AIDL interface (vendor SDK, not served):
// told the state of each printer checked, then that the check is over.
package com.sunmi.devicemanager;

import android.os.RemoteException;

import com.sunmi.devicemanager.device.Device;

public interface ICheckDeviceListener {
    void onDeviceChecked(Device device, int status, String msg) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub implements ICheckDeviceListener {
    }
}
