/*
 * Finds nearby card readers over Bluetooth Low Energy and manages their pairing. Only devices
 * whose name starts with "RP45" count as readers, and each one seen is turned into a
 * CoreReaderInfo. scanForReaders adds a (address filter, callback) entry to a shared list and
 * starts one platform scan if none is running. Scan results are sent to every entry that matches.
 * stopScan removes an entry and stops the scan once the list is empty, and the scanning flag gates
 * delivery. getPairedReaders lists readers from the bond records, and forgetReader unpairs one by
 * address.
 */
package com.obrelia.clovergo.reader.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.util.Pair;

import com.obrelia.clovergo.reader.interfaces.IBluetoothConfigManager;
import com.obrelia.clovergo.reader.model.CoreReaderConstants;
import com.obrelia.clovergo.reader.model.CoreReaderInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Bluetooth utility class
 * This is a singleton class
 */

public class BluetoothUtil {

    /**
     * The only instance, created on first use by getInstance.
     */
    private static BluetoothUtil instance;
    /**
     * Typed Object so the field can hold a BluetoothAdapter.LeScanCallback on API 18 to 20 and be
     * cast at use; it stays null on other levels.
     */
    private Object leScanCallback;
    /**
     * Holds the ScanCallback on API 21 and above, and is null below.
     */
    private Object scanCallback;
    /**
     * True while a platform scan has been started. Both result paths check it, so results that
     * arrive after stopScan clears it are dropped.
     */
    private boolean scanning;
    /**
     * Each pair is (address or null, callback). A null address means every reader found is
     * reported to that callback, otherwise only the device with that exact address. The same
     * callback may appear more than once.
     */
    private List<Pair<String, IBluetoothConfigManager.IBluetoothCallBack>> callbacks;

    private BluetoothUtil(){

        // On API 18 to 20 the legacy callback sends each result to notifyReaderFound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            leScanCallback =
                    (BluetoothAdapter.LeScanCallback) (device, rssi, scanRecord) -> notifyReaderFound(device, rssi, scanRecord);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // Locks the same monitor as scanForReaders and stopScan, so the list can't
                    // change while this loop runs.
                    synchronized (BluetoothUtil.this) {
                    // Devices with no name, or a name without the "RP45" prefix, are ignored here,
                    // because the scan itself has no filter.
                    if(scanning &&  result.getDevice().getName() != null && result.getDevice().getName().startsWith("RP45")) { // TODO Make more robust
                        // Each matching entry gets its own CoreReaderInfo. Example: with entries
                        // [(null, A), (X, B)] and a result from address X, both A and B are called
                        // once.
                        for (int i = 0; i < callbacks.size(); i++) {
                            if (callbacks.get(i).first == null) {
                                CoreReaderInfo reader = new CoreReaderInfo();
                                reader.setDeviceType(CoreReaderConstants.DEVICE_TYPE.RP450X);
                                reader.setBluetoothName(result.getDevice().getName());
                                reader.setBluetoothIdentifier(result.getDevice().getAddress());
                                reader.setReachable(true);
                                // The paired state is read from the bond state at the moment the
                                // result arrives.
                                reader.setPaired(result.getDevice().getBondState() == BluetoothDevice.BOND_BONDED);
                                if (callbacks.get(i) != null) {
                                    callbacks.get(i).second.onScanResult(reader);
                                }
                            } else if (callbacks.get(i).first.equals(result.getDevice().getAddress())) {
                                CoreReaderInfo reader = new CoreReaderInfo();
                                reader.setDeviceType(CoreReaderConstants.DEVICE_TYPE.RP450X);
                                reader.setBluetoothName(result.getDevice().getName());
                                reader.setBluetoothIdentifier(result.getDevice().getAddress());
                                reader.setReachable(true);
                                reader.setPaired(result.getDevice().getBondState() == BluetoothDevice.BOND_BONDED);
                                if (callbacks.get(i) != null) {
                                    callbacks.get(i).second.onScanResult(reader);
                                }
                            }
                        }
                    }
                    }
                }

                // Batch results and scan failures are ignored. After a failure, scanning stays
                // true and no results come.
                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                }

                @Override
                public void onScanFailed(int errorCode) {
                }
            };
        }

        callbacks = new ArrayList<>();
    }

    /**
     * Builds readers the same way as the API 21+ callback, using the device from the legacy
     * callback.
     */
    private void notifyReaderFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if(scanning &&  device.getName() != null && device.getName().startsWith("RP45")) { // TODO Make more robust
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i).first == null) {
                    CoreReaderInfo reader = new CoreReaderInfo();
                    reader.setDeviceType(CoreReaderConstants.DEVICE_TYPE.RP450X);
                    reader.setBluetoothName(device.getName());
                    reader.setBluetoothIdentifier(device.getAddress());
                    reader.setReachable(true);
                    reader.setPaired(device.getBondState() == BluetoothDevice.BOND_BONDED);
                    callbacks.get(i).second.onScanResult(reader);
                } else if (callbacks.get(i).first.equals(device.getAddress())) {
                    CoreReaderInfo reader = new CoreReaderInfo();
                    reader.setDeviceType(CoreReaderConstants.DEVICE_TYPE.RP450X);
                    reader.setBluetoothName(device.getName());
                    reader.setBluetoothIdentifier(device.getAddress());
                    reader.setReachable(true);
                    reader.setPaired(device.getBondState() == BluetoothDevice.BOND_BONDED);
                    callbacks.get(i).second.onScanResult(reader);
                }
            }
        }
    }

    /**
     * Class-level locking ensures that concurrent first calls create only one instance.
     */
    public static synchronized BluetoothUtil getInstance() {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        return instance;
    }

    /**
     * Scans for paired/unpaired readers and reports each reader found to the callback
     */
    public synchronized void scanForReaders(String deviceIdentifier, IBluetoothConfigManager.IBluetoothCallBack callback) throws Exception {
        // The adapter checks throw before anything is registered, so a failed call leaves no entry
        // behind.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null){
            //Bluetooth not supported
            throw new Exception("Bluetooth is not supported");
        } else if (!mBluetoothAdapter.isEnabled()) {
            throw new Exception("Bluetooth is not turned on");
        }

        // The entry is added even when a scan is already running; this is how a later caller joins
        // the current scan.
        callbacks.add(new Pair<>(deviceIdentifier, callback));
        if (!scanning) {
            //android 5.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // A null filter list means every advertising device is delivered to the callback,
                // which then filters by name.
                ScanSettings scanSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                        .build();
                mBluetoothAdapter.getBluetoothLeScanner().startScan(null, scanSettings, (ScanCallback)scanCallback);
                // The flag is set only after startScan returns. Below API 18 neither branch runs,
                // so the entry is added but no scan starts and scanning stays false.
                scanning = true;
            }
            //android 4.3 - 4.4 (20)
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                mBluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) leScanCallback);
                scanning = true;
            }
        }
    }

    /**
     * Stops scanning
     */
    public synchronized void stopScan(IBluetoothConfigManager.IBluetoothCallBack callback) throws Exception{
        // Removes only the first entry whose callback is the same object (== comparison). A
        // callback registered twice needs two stopScan calls.
        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i).second == callback) {
                callbacks.remove(i);
                break;
            }
        }

        // The entry is already removed at this point, so it is unregistered even when this call
        // throws.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null){
            //Bluetooth not supported
            throw new Exception("Bluetooth is not supported");
        } else if (mBluetoothAdapter.isEnabled()) {
            // The scan keeps running while any entry remains.
            if (callbacks.isEmpty()) {
                if (scanning) {
                    //android 5.0+
                    scanning = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        mBluetoothAdapter.getBluetoothLeScanner().stopScan((ScanCallback)scanCallback);
                    }
                    //android 4.3 - 4.4 (20)
                    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        mBluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback)leScanCallback);
                    }
                }
            }
        } else {
            // With the adapter off, the flag is cleared without calling stop, so the next
            // scanForReaders starts a new scan.
            scanning = false;
        }
    }

    /**
     * Returns true only if a bonded device has exactly this address and removeBond reports
     * success. A missing or disabled adapter, no match, or any reflection error gives false.
     */
    public boolean forgetReader(String bluetoothId) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice dev : devices) {
                if (dev.getAddress().equals(bluetoothId)) {
                    device = dev;
                    break;
                }
            }
        } else {
            return false;
        }
        if (device != null) {
            try {
                // removeBond is looked up by reflection on the device's runtime class.
                // getDeclaredMethod finds only methods declared on that exact class.
                Method m = device.getClass()
                        .getDeclaredMethod("removeBond", (Class[]) null);
                return (boolean) m.invoke(device, (Object[]) null);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Get all the paired readers.
     */
    public List<CoreReaderInfo> getPairedReaders() throws Exception {

        // Stays null when no bonded device matches, so callers get null rather than an empty list.
        List<CoreReaderInfo> result = null;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null){
            //Bluetooth not supported
            throw new Exception("Bluetooth is not supported");
        } else if (mBluetoothAdapter.isEnabled()) {
            Set<BluetoothDevice> bluetoothDeviceSet = mBluetoothAdapter.getBondedDevices();
            if(bluetoothDeviceSet != null) {
                for (BluetoothDevice device : bluetoothDeviceSet) {
                    if (device.getName() != null && device.getName().startsWith("RP45")) { // TODO Make more robust
                        CoreReaderInfo reader = new CoreReaderInfo();
                        reader.setDeviceType(CoreReaderConstants.DEVICE_TYPE.RP450X);
                        reader.setBluetoothName(device.getName());
                        reader.setBluetoothIdentifier(device.getAddress());
                        // Reachable is false because these come from the bond records, not from a
                        // scan, and every entry here is paired.
                        reader.setReachable(false);
                        reader.setPaired(true);
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(reader);
                    }
                }
            }

        } else {
            throw new Exception("Bluetooth is not turned on");
        }

        return result;
    }
}
