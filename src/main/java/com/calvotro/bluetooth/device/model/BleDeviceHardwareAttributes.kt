package com.calvotro.bluetooth.device.model

import java.util.UUID

/**
 * GATT services and characteristics of the card reader: its own service (RPC and secure-board control
 * channels), the DFU service it shows in update mode, and the standard battery and device information
 * services.
 */
object BleDeviceHardwareAttributes {
    @JvmField val TEALEAF_BLE_SERVICE_UUID: UUID = UUID.fromString("7e400001-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField val TEALEAF_BLE_CHAR_UUID_RPC_IN: UUID = UUID.fromString("7e400002-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField val TEALEAF_BLE_CHAR_UUID_RPC_OUT: UUID = UUID.fromString("7e400003-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField val TEALEAF_BLE_CHAR_UUID_SB_CTRL_IN: UUID = UUID.fromString("7e400004-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField val TEALEAF_BLE_CHAR_UUID_SB_CTRL_OUT: UUID = UUID.fromString("7e400005-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField val TEALEAF_BLE_DFU_SERVICE_UUID: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
    @JvmField val BATTERY_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
    @JvmField val BATTERY_LEVEL: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    @JvmField val DEVICE_INFO__SERVICE: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
    @JvmField val MANUFACTURE_NAME: UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")
    @JvmField val MODEL_NUMBER: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
    @JvmField val SERIAL_NUMBER: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
    @JvmField val FIRMWARE_REVISION: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
}
