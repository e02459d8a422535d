package com.calvotro.payment.kernel

/**
 * Representation of the information about the device reported by the Clover card reader device
 * when initiating a connection.
 */
public class DeviceInfo(
    /**
     * Hardware version reported by device
     */
    public val majorVersion: Int,
    /**
     * Software version reported by device
     */
    public val minorVersion: Int,
    /**
     * Connection type of the device
     */
    public val connectionType: ConnectionType
) {

    /**
     * Serial number reported from device
     */
    public var serialNumber: String? = null

    /**
     * Whether the device is tampered
     */
    public var tamperState: TamperState? = null

    /***
     * Whether the device is provisioned
     */
    public var provisionState: ProvisionState? = null

    /**
     * Secure boot mode of the device
     */
    public var secureBootMode: SecureBootMode? = null

    /**
     * Stays null until assigned, like every property declared outside the constructor.
     */
    public var events: List<SoftwarePackage>? = null

    /**
     * Firmware version installed on the device
     */
    public var firmwareVersion: String? = null

    /**
     * Hardware version of the device
     */
    public var hardwareVersion: String? = null

    /**
     * Model name of the device
     */
    public var modelName: String? = null

    /**
     * Connection type to the device
     */
    public enum class ConnectionType {
        USB, BLE, EMULATOR
    }

    /**
     * Tamper, provision and boot states each keep an UNKNOWN constant apart from null.
     */
    public enum class TamperState {
        TAMPER_DETECTED, ROLLBACK_DETECTED, UNINITIALIZED, SENSORS_ENABLED_AND_LOCKED, ARMED, UNKNOWN
    }

    /**
     * A null property and an UNKNOWN value are different states, and callers must handle both.
     */
    public enum class ProvisionState {
        NOT_PROVISIONED, MANUFACTURED, PROVISIONED, UNKNOWN
    }

    public enum class SecureBootMode {
        A, C, UNKNOWN
    }

    public enum class BuildType {
        ENG, USERDEBUG, USER, UNKNOWN
    }
}
