// Stand-in for Sunmi printer service's ICallback AIDL interface (vendor SDK, not served).
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;

    abstract class Stub implements ICallback {
    }
}
