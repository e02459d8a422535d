/*
 * Describes one software package by type, name, version and hash, where only the type is fixed at
 * construction and the other three may be set later. Packages sort by their type's numeric code,
 * while equality and hashing use all four fields. Two nested enums map numeric codes to package
 * types and names, each with a lookup that throws on an unknown code.
 */
package com.calvotro.payment.kernel

class SoftwarePackage(
    val type: PackageType,
    var name: String? = null,
    var version: String? = null,
    var hash: String? = null
) : Comparable<SoftwarePackage> {

    /**
     * Orders by type code only, so a CAD_MODULE (0x12) against an L2_STACK_MODULE (0x20) gives
     * -14. Two packages of the same type compare as 0 even when equals is false because their
     * name, version or hash differ.
     */
    override fun compareTo(other: SoftwarePackage): Int {
        return if (type.code != other.type.code) {
            type.code - other.type.code
        } else if (type.code != other.type.code) {
            type.code - other.type.code
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SoftwarePackage) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (hash != other.hash) return false

        return true
    }

    /**
     * Hashes the same four fields that equals checks, so equal packages get equal hashes; a null
     * field adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (hash?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SoftwarePackage(type=$type, name=$name, version=$version, hash=$hash)"
    }

    /**
     * Codes run from 0x11 to 0xff. displayName is a var and starts as null for the seven module
     * types, and because each enum constant is a single shared instance, setting it changes the
     * name everywhere.
     */
    enum class PackageType(val code: Int, var displayName: String?) {
        INTERFACE_DEVICE_MODULE(0x11, null),
        CAD_MODULE(0x12, null),
        PCI_MODULE(0x13, null),
        L2_STACK_MODULE(0x20, null),
        L2_CONFIG_MODULE(0x21, null),
        L2_PAYMENT_MODULE(0x22, null),
        L2_CERT_MODULE(0xa0, null),

        FIRMWARE(0xf9, "Firmware"),
        NFC_L1_PCD_HW(0xfa, "PCD Hardware"),
        NFC_L1_PCD(0xfb, "PCD"),
        NFC_L1_LIB(0xfc, "PCD Software"),
        EMV_L1_IFM_HW(0xfd, "IFM Hardware"),
        EMV_L1_LIB(0xfe, "IFM Software"),
        EMV_L1_SP_OS(0xff, "Clover Secure OS");

        companion object {
            @Throws(IllegalAccessException::class)
            fun fromCode(code: Int): PackageType {
                // Searches every constant in turn: fromCode(0xfb) gives NFC_L1_PCD, while a code
                // with no match, such as 0x14, throws IllegalAccessException instead of returning
                // null.
                return values().find { it.code == code }
                    ?: throw IllegalAccessException("unknown PackageType")
            }
        }
    }

    /**
     * Each code's high byte is a PackageType code: RUPAY 0x220D has 0x22 (L2_PAYMENT_MODULE) and
     * 0xA001 has 0xa0 (L2_CERT_MODULE), though nothing here derives one from the other.
     */
    enum class PackageName(val code: Int, val displayName: String) {
        DEVICE_INTERFACE(0x1100, "Device Interface"),
        IFD_INTERFACE(0x1101, "IFD Interface"),
        CAD_INTERFACE(0x1200, "CAD Interface"),
        PCI_INTERFACE(0x1300, "PCI Interface"),
        STACK_INTERFACE(0x2000, "Stack Interface"),
        CONFIGURATION_INTERFACE(0x2100, "Configuration Interface"),
        CONFIGURATION_MANAGER(0x2101, "Configuration Manager"),
        PAYMENT_INTERFACE(0x2200, "Payment Interface"),
        MASTER(0x2202, "Mastercard Contactless"),
        VISA(0x2203, "Visa Contactless"),
        AMEX(0x2204, "American Express Contactless"),
        JCB(0x2205, "JCB Contactless"),
        DISCOVER(0x2206, "Discover Contactless"),
        UPI(0x2207, "Union Pay Contactless"),
        INTERAC(0x2241, "Interac Contactless"),
        PAGO_BCM(0x2245, "Pago BCM Contactless"),
        RUPAY(0x220D, "RuPay Contactless"),
        L2_CONTACT_APPLICATION(0x2280, "EMV Contact Kernel"),
        L2_CORE_LIBRARY(0x2281, "Core Library"),
        L2_ENTRY_POINT(0x2282, "Entry Point"),
        L2_DATABASE(0x2283, "Database"),
        L2_MIDDLEWARE(0x2284, "Middleware"),
        L2_CERTIFICATION_INTERFACE(0xA000, "Certification Interface"),
        L2_CERTIFICATION_SOFTWARE(0xA001, "Certification Software"),
        L2_AUTOMATION_INTERFACE(0xA002, "Automation Interface");

        companion object {
            @Throws(IllegalAccessException::class)
            fun fromCode(code: Int): PackageName {
                // Works like PackageType.fromCode: fromCode(0x2203) returns VISA, and an unlisted
                // code throws.
                return values().find { it.code == code }
                    ?: throw IllegalAccessException("unknown PackageName")
            }
        }
    }
}
